/*
 * Shows the about dialog. Each doIt builds a new application-modal stage holding an InfoPane, with
 * the scene sized to the pane's preferred size. The constructor records itself as the shared
 * instance, so getInstance returns the most recently constructed command or creates one.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.azGenerator.layout.InfoPane;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * The Command <b>CommandHelp</b> shows the about dialog of the application.
 */
public class CommandHelp
	extends ACommand
{
	private static CommandHelp mInstance = null;

	public CommandHelp(
	)
	{
		super(ATextResource.getText("about.applicationname"), false);

		mInstance = this;
	}

	public static CommandHelp getInstance(
	)
	{
		if (mInstance == null)
			mInstance = new CommandHelp();

		return mInstance;
	}

	@Override
	public void doIt(
	)
	{
		Stage				stage	= new Stage();
		InfoPane			infoBox	= new InfoPane(stage);

		// The 10 pixel bottom padding is part of the preferred height, which the scene uses as its
		// size.
		infoBox.setPadding(new Insets(0, 0, 10, 0));
		Scene 	scene = new Scene(infoBox, infoBox.getPrefWidth(), infoBox.getPrefHeight());

		stage.setScene(scene);
		stage.setTitle(ATextResource.getText("about.about"));
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.show();
	}

	@Override
	public void undoIt(
	)
	{
	}

}
