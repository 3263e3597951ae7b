// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window that shows a text file (e.g. the quick help or the release notes of a program) read
 * only. The file is read when the dialog is built, as UTF-8, or as ISO-8859-1 when it is no valid
 * UTF-8; a file that cannot be read gives a line that names it instead of the text. The window
 * does not block the program; Close disposes it.
 */
public class AFileReaderDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pOwner the program's frame
	 * @param pTitle the title (text)
	 * @param pFileName path of the text file
	 */
	public AFileReaderDialog(Frame pOwner, String pTitle, String pFileName) {
		super(pOwner, pTitle, false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JTextArea text = new JTextArea(read(pFileName));
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		text.setCaretPosition(0);
		JScrollPane scrollPane = new JScrollPane(text);
		scrollPane.setPreferredSize(new Dimension(640, 480));

		JButton close = new JButton(ATextResource.getText("BUTTON_CLOSE"));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);

		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(pOwner);
	}

	private static String read(String pFileName) {
		File file = new File(pFileName);
		try {
			byte[] bytes = Files.readAllBytes(file.toPath());
			try {
				return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString();
			}
			catch (CharacterCodingException ex) {
				return new String(bytes, StandardCharsets.ISO_8859_1);
			}
		}
		catch (IOException ex) {
			ATrace.write(1, "AFileReaderDialog: " + file.getAbsolutePath() + ": " + ex);
			return ATextResource.getText("ERROR_FILE_NOT_FOUND") + "\n" + file.getAbsolutePath();
		}
	}
}
