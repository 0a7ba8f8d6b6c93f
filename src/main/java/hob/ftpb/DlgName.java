package hob.ftpb;

import hob.tools.AHM;
import hob.tools.CHM;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import symantec.itools.awt.BorderPanel;

/**
 * <p>Titel: DlgName</p>
 * <p>Beschreibung: Dialog für Eingabe eines Namens</p>
 * <p>Einsatzumgebung: FTPB - FTP Verkehrsteilnehmer</p>
 * <p>projekt: FTPB - FTP Modul für JTERM</p>
 */
public class DlgName extends Dialog implements ActionListener, KeyListener, WindowListener
{
  //----------------------[ DlgName ]-------------------------------------------
  /** Konstruktor
   */
  public DlgName(Frame par, String fName, Integer dlgUsedAs)
  {
    super(par, true);
    this.parent = par;
    nDlgUsedAs = dlgUsedAs.intValue();
    initComp(fName);
  }

  //------------------------------[ initComp ]----------------------------------
  /** initComp -- komponentenaufbau
   */
  public void initComp(String fName)
  {
    resSess = CHM.getResourceBundle("hob.ftpb.res.ResFTPB"); // ressource-zugriffe vereinfachen

    // The result starts as cancel (3) so that closing the window, which sets no code, reads as
    // cancel.
    nAccepted = 3; // Default: auf Cancel schalten
    GridBagConstraints gridBagConstraints;
    this.setBackground(SystemColor.control);
    gridBagConstraints = new GridBagConstraints();
    setLayout(new GridBagLayout());
    BorderPanel pnl = new BorderPanel(0);

    pnl.setLayout(new GridBagLayout());
    // A veto only affects spacing, so the panel is used with its default padding.
    try {
      pnl.setIPadSides(10);
      pnl.setPaddingLeft(10);
      pnl.setPaddingRight(10);
    } catch (PropertyVetoException e) {
      // Abstände sind optional, Standardwerte bleiben erhalten
    }
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    pnl.add(new Label(resSess.getString("\u012e") + ":"), gridBagConstraints);
    tfDir = new TextField();
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    pnl.add(tfDir, gridBagConstraints);
    if (fName != null)
      tfDir.setText(fName);

    gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(pnl, gridBagConstraints);

    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;

    Panel pnlBtns = new Panel(new FlowLayout());
    add(pnlBtns, gridBagConstraints);

    btnOK = new Button(resSess.getString("\u0100"));
    // In mode 0 the second button reads "skip" rather than "cancel" but still returns 3; only this
    // mode offers a separate abort button, which returns 4.
    btnCancel = new Button(nDlgUsedAs == 0 ? resSess.getString("\u0175") : resSess.getString("\u0131"));
    btnAbort = new Button(resSess.getString("\u0139"));

    pnlBtns.add(btnOK);
    pnlBtns.add(btnCancel);
    if (nDlgUsedAs == 0) // im Modus SKIP existiert die Äbbruch-möglichkeit
      pnlBtns.add(btnAbort);

    // noch den Listener aktivieren
    addWindowListener(this);
    btnOK.addActionListener(this);
    btnCancel.addActionListener(this);
    // The abort button gets a listener even when it is not added to the panel; a hidden button
    // cannot fire, so no harm follows.
    btnAbort.addActionListener(this);
    tfDir.addKeyListener(this);
    // Enter is caught on both the text field and the OK button, so either one accepts the input.
    btnOK.addKeyListener(this);

    this.setTitle(resSess.getString("\u011f"));
    setSize(400, 180);

    AHM.centerComponent(this); // diesen Dialog zentrieren und dann

    // The dialog is modal: this call blocks until dispose, and the result is read through
    // getAccepted and getDir afterwards.
    setVisible(true);
  }

  /**
   * Interface ActionLister
   * @param ae Das ActionEvent
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object src = ae.getSource();

    if (src == btnOK)
    {
      // Result codes used here: 1 for OK or Enter, 3 for cancel or skip, and 4 for abort; 2 is
      // never set.
      nAccepted = 1;
    }
    else if (src == btnCancel)
    {
      nAccepted = 3;
    }
    else if (src == btnAbort)
    {
      nAccepted = 4;
    }

    dispose(); // Dialog schliessen
  }

  // ---------------------------------------------------------------------------------------
  // Interface KeyListener
  // ---------------------------------------------------------------------------------------
  /**
   * KeyTyped
   * @param ke KeyEvent
   */
  public void keyTyped(KeyEvent ke) {}

  /**
   * KeyPressed
   * @param ke KeyEvent
   */
  public void keyPressed(KeyEvent ke) {}

  /**
   * KeyReleased
   * @param ke KeyEvent
   */
  public void keyReleased(KeyEvent ke)
  {
    // Enter is handled on key release, after the TextField has processed the press.
    if (ke.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // Umgehe die Defaulteingaben mit "RETURN"
      ke.consume(); // Event nun Löschen!!

      // auch für RETURN soll das gleiche passieren wie bei OK
      nAccepted = 1;
      dispose(); // Dialog schliessen
    }
  }

  // -------------------------------------------------------------------------------------
  // Interface WindowListener
  // -------------------------------------------------------------------------------------

  public void windowIconified(WindowEvent we) {}

  public void windowDeiconified(WindowEvent we) {}

  public void windowActivated(WindowEvent we) {}

  public void windowDeactivated(WindowEvent we) {}

  public void windowOpened(WindowEvent we) {}

  public void windowClosed(WindowEvent we) {}

  public void windowClosing(WindowEvent we)
  {
    // nAccepted is left unchanged here, so closing the window keeps the default of 3.
    dispose(); // Dialog schliessen
  }

  //------------------------------[ getAccepted ]-------------------------------
  /** getAccepted
   * @return Ergebnis des Dialoges zurückgeben
   */
  public int getAccepted()
  {
    return(nAccepted);
  }

  //--------------------------[ getDir ]----------------------
  /** getDir -- den eingebenen Verzeichnisnamen zurückgeben
   * @return der eingegebene Name
   */
  public String getDir()
  {
    // The text is read after dispose; the component still holds its contents.
    return tfDir.getText();
  }

  //--------------------------------------------
  // class fields
  //--------------------------------------------

  // members
  protected Frame parent;
  protected ResourceBundle resSess; // Ressource Bundle für diese Session
  protected int nDlgUsedAs;    // Wo wird dieser Dialog benutzt ?
  /**
   * The field is public, so callers can read it directly as well as through getAccepted.
   */
  public int nAccepted;      // gibt an, ob die gemachten Eingaben akzeptiert werden oder nicht

  // Komponenten
  protected TextField tfDir; // Feld für Anzeige oder Eingabe der Pfadangabe
  protected Button btnOK;
  protected Button btnCancel;
  protected Button btnAbort;
}
