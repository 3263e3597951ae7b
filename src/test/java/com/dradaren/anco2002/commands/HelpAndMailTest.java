package com.dradaren.anco2002.commands;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.AFileReaderDialog;
import ch.aliter.jALib.commands.ACommandReleasenotes;
import ch.aliter.jALib.gui.ADocumentSelectionDialog;
import ch.aliter.jALib.gui.AMailDialog;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AHelpProductDialog;
import com.dradaren.ancoplus.Endbemessung;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The help of the final design program (the product help and data sheets that its module places
 * in the Help menu, quick help and release notes of the home folder) and File > Send, whose mail
 * goes to the SMTP server of the vendor address of the configuration: the test's configuration
 * (system/config/init.cfg beside the home folder) points it at a small SMTP listener on this
 * machine.
 */
class HelpAndMailTest
{
  /**
   * Static, so every test of the class shares one running program, one home folder and one SMTP
   * listener.
   */
  @TempDir
  static Path sDir;

  private static Path sHome;
  private static SmtpListener sSmtp;

  @BeforeAll
  static void start() throws Exception
  {
    // The home is a subfolder so that system/config lies beside it, where the program reads
    // init.cfg.
    sHome = sDir.resolve("home");
    // The listener is made before init.cfg is written, because the configuration needs its port.
    sSmtp = new SmtpListener();
    Path config = Files.createDirectories(sDir.resolve("system/config"));
    // The replace only matches this exact line of the library's init.cfg; if the line differs, the
    // configuration keeps its original server.
    String initCfg = new String(HelpAndMailTest.class.getResourceAsStream("/ch/aliter/jALib/config/init.cfg").readAllBytes(),
        StandardCharsets.UTF_8);
    Files.writeString(config.resolve("init.cfg"),
        initCfg.replace("address.0.smtpServer=mail.vendor.example", "address.0.smtpServer=localhost:" + sSmtp.port()));
    // Started only after init.cfg is in place, so that the program reads the changed server.
    RunningAnco2002.start(Endbemessung::main, sHome);
  }

  /** Help > ZEUS types shows the picture of the types with the legend of its measures. */
  @Test
  void productHelpShowsTheTypes() throws Exception
  {
    RunningAnco2002.chooseLater(ACommandHelpZEUS.class);
    AHelpProductDialog dialog = RunningProgram.shownWindow(AHelpProductDialog.class);
    assertEquals(ATextResource.getText("TITLE_HELP_ZEUS"), onEdt(dialog::getTitle));
    // One measure of the legend per line, each ending with a newline.
    assertEquals("Type\nProfile\nLength\nHeight\nWidth\nWidth of the foot\n",
        onEdt(() -> RunningProgram.find(dialog, JTextArea.class).getText()));
    // The picture is the label that has an icon; it is 400 pixels wide.
    assertEquals(400, onEdt(() -> RunningProgram.find(dialog, JLabel.class, l -> l.getIcon() != null).getIcon().getIconWidth()));
    onEdt(() -> dialog.setVisible(false));
  }

  /** Help > Data sheets lists the documents of the folder dataSheets of the home folder. */
  @Test
  void dataSheetsListed() throws Exception
  {
    // The file exists before Help > Data sheets is chosen.
    Files.createDirectories(sHome.resolve("dataSheets"));
    // Only the PDF header is written; the list shows only the file name.
    Files.writeString(sHome.resolve("dataSheets/ancoPLUS punching.pdf"), "%PDF-1.4");
    RunningAnco2002.chooseLater(ACommandHelpDatasheets.class);
    ADocumentSelectionDialog dialog = RunningProgram.shownWindow(ADocumentSelectionDialog.class);
    assertEquals("ancoPLUS punching.pdf", onEdt(() -> RunningProgram.find(dialog, JList.class).getModel().getElementAt(0)));
    onEdt(() -> dialog.setVisible(false));
  }

  /** Help > Quick help and Help > Release notes show the files of the data folder of the home folder. */
  @Test
  void quickHelpAndReleaseNotesShown() throws Exception
  {
    // Files.copy creates no folders and fails if the target exists, so the data folder must
    // already be there and these files must not be.
    for (String name : List.of("quickHelp", "releasenotes"))
      Files.copy(getClass().getResourceAsStream("/com/dradaren/anco2002/data/" + name), sHome.resolve("data/" + name));

    // The item is found by its action command in the frame's menu bar and clicked as the user
    // would click it.
    JMenuItem quickHelp = onEdt(() -> RunningProgram.menuItem(RunningAnco2002.frame().getJMenuBar(),
        i -> "92".equals(i.getActionCommand())));
    RunningProgram.click(quickHelp);
    AFileReaderDialog shown = RunningProgram.shownWindow(AFileReaderDialog.class);
    assertTrue(onEdt(() -> RunningProgram.find(shown, JTextArea.class).getText()).startsWith("Quick help - ancoPLUS"));
    // Disposed before Release notes, which opens a dialog of the same class.
    onEdt(shown::dispose);

    RunningAnco2002.choose(ACommandReleasenotes.class);
    AFileReaderDialog notes = RunningProgram.shownWindow(AFileReaderDialog.class);
    assertTrue(onEdt(() -> RunningProgram.find(notes, JTextArea.class).getText()).startsWith("Release notes"));
    onEdt(notes::dispose);
  }

  /**
   * File > Send of the named and saved project (Send waits for both): the mail dialog names the
   * SMTP server of the configuration; Send delivers the mail with the project file attached to it.
   */
  @Test
  void projectSentByMail() throws Exception
  {
    RunningAnco2002.chooseLater(ACommandProjectDatas.class);
    JDialog dataDialog = RunningProgram.shownMessageDialog();
    onEdt(() -> RunningProgram.find(dataDialog, JTextField.class).setText("Parkhaus Nord"));
    RunningProgram.answerMessage();
    File project = sHome.resolve("projects/Parkhaus.acp").toFile();
    RunningAnco2002.chooseLater(ACommandSaveAsProject.class);
    RunningProgram.chooseFile(project);
    RunningProgram.waitUntil(project::isFile, "project saved");

    JMenuItem send = onEdt(() -> RunningProgram.menuItem(RunningAnco2002.frame().getJMenuBar(),
        i -> "5".equals(i.getActionCommand())));
    // Send opens the modal mail dialog, so the click is started later and the test goes on to find
    // that dialog.
    RunningProgram.startLater(() -> send.doClick());
    AMailDialog dialog = RunningProgram.shownWindow(AMailDialog.class);
    // server, sender, receiver, subject; the user gives sender and receiver
    List<JTextField> fields = onEdt(() -> textFields(dialog));
    // Field 0 is the server: the configured host with the listener's port.
    assertEquals("localhost:" + sSmtp.port(), onEdt(() -> fields.get(0).getText()));
    onEdt(() -> {
      fields.get(1).setText("engineer@example.com");
      fields.get(2).setText("office@example.com");
    });
    // Send also stays in a modal message until it is answered, so it is clicked later as well.
    RunningProgram.startLater(() -> RunningProgram.find(dialog, JButton.class,
        b -> ATextResource.getText("BUTTON_SEND").equals(b.getText())).doClick());
    assertEquals(ATextResource.getText("MESSAGE_MAIL_SENT"), RunningProgram.shownMessage());
    RunningProgram.answerMessage();

    // Waits up to 20 s for the listener to end; the whole mail is passed as the failure message.
    String mail = sSmtp.mail();
    assertTrue(mail.contains("Subject: " + ATextResource.getText("MESSAGE_SEND_SUBJECT")), mail);
    assertTrue(mail.contains("filename=Parkhaus.acp"), mail);
  }

  /**
   * Depth first in component order; the indexes used on the mail dialog's fields rest on this
   * order.
   */
  private static List<JTextField> textFields(Container pContainer)
  {
    List<JTextField> fields = new ArrayList<JTextField>();
    for (Component child : pContainer.getComponents())
      if (child instanceof JTextField)
        fields.add((JTextField) child);
      else if (child instanceof Container)
        fields.addAll(textFields((Container) child));
    return fields;
  }

  /** A small SMTP listener on this machine that takes one mail. */
  private static final class SmtpListener extends Thread
  {
    /**
     * Port 0 lets the system pick a free port, known before the thread starts.
     */
    private final ServerSocket mSocket = new ServerSocket(0);
    /**
     * Read by mail() only after join, which makes the appends visible once the listener thread has
     * ended.
     */
    private final StringBuilder mMail = new StringBuilder();

    SmtpListener() throws Exception
    {
      // Daemon, so a listener that never gets a connection does not keep the JVM running.
      setDaemon(true);
      start();
    }

    int port()
    {
      return mSocket.getLocalPort();
    }

    /** The text of the mail (waits for it). */
    String mail() throws Exception
    {
      // Returns what has arrived so far if the listener has not ended within 20 s.
      join(20000);
      return mMail.toString();
    }

    @Override
    public void run()
    {
      // Accepts a single connection: one mail per listener.
      try (Socket socket = mSocket.accept();
          BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
          Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1))
      {
        // The SMTP client waits for this greeting before its first command.
        reply(out, "220 localhost");
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
          // SMTP commands are matched without regard to case.
          if (line.toUpperCase().startsWith("DATA"))
          {
            reply(out, "354 end with .");
            // The mail ends at a line holding only "."; each line is kept as sent.
            for (String data = in.readLine(); !".".equals(data); data = in.readLine())
              mMail.append(data).append('\n');
            reply(out, "250 ok");
          }
          else if (line.toUpperCase().startsWith("QUIT"))
          {
            reply(out, "221 bye");
            // Returning closes the socket through try-with-resources and ends the thread that
            // mail() joins.
            return;
          }
          else
            reply(out, "250 ok");
        }
      }
      catch (Exception ex)
      {
        // The exception text ends up in the mail, so the failing assertion shows it.
        mMail.append(ex);
      }
    }

    private static void reply(Writer pOut, String pLine) throws Exception
    {
      // SMTP replies end with CRLF; the flush is needed because the client waits for each reply.
      pOut.write(pLine + "\r\n");
      pOut.flush();
    }
  }
}
