package hob.ftpb;

import hob.lau.BundleFTP;
import hob.lau.Scheme;
import hob.lau.SchemeTag;
import hob.tools.AHM;
import hob.tools.CHM;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

/**
 * <p>Titel: DlgMcrSel</p>
 * <p>Beschreibung: Dialog zur Auswahl eines Makros</p>
 * <p>Überblick: Diese Dialogbox dient dazu, den Benutzer auszuwählen,
 * welch Makro ausgeführt werden soll.</p>
 * <p>Einsatzumgebung: Transfermodul, DialogBoxen</p>
 * <p>Projekt: FTPB - FTP Modul für JTERM </p>
 */
public class DlgMcrSel extends Dialog implements ActionListener, KeyListener, WindowListener
{
  /**
   * Konstruktor
   * @param frm uebergeordneter Frame
   * @param bundle Bundle mit allen kompletten Scripten
   * @param schSel vorausgewähltes Makro oder null
   */
  public DlgMcrSel(Frame frm, BundleFTP bundle, Scheme schSel)
  {
    super(frm, true);

    this.bundle = bundle;
    this.schSel = schSel;
    resSess = CHM.getResourceBundle("hob.ftpb.res.ResFTPB");
    setTitle(CHM.getResourceString(resSess, "\u0168"));
    setLayout(new GridBagLayout());
    setBackground(SystemColor.control);
    // The size is set before centering so that the centering below works from these dimensions.
    this.setSize(400, 230);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    mcrList = new List();
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridheight = 6;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(8, 8, 8, 8);
    this.add(mcrList, gridBagConstraints);

    btnOk = new Button(resSess.getString("\u0100"));
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(8, 0, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    this.add(btnOk, gridBagConstraints);

    btnCancel = new Button(resSess.getString("\u0131"));
    this.add(btnCancel, gridBagConstraints);

    // Scripte holen -> Daten in die Listbox
    sTags = bundle.getSchemes(1, 2, false);
    // Sorting happens before the list is filled, so list row i and sTags[i] stay the same entry;
    // the event handlers rely on that index match.
    SchemeTag.sort(sTags, true);

    int nSel = -1;

    // und nun sortiert in die Listbox einfügen
    for (int i = 0; i < sTags.length; i++)
    {
      this.mcrList.add(sTags[i].name);
      // The preselection is matched by name, so with two schemes of the same name the later row
      // wins.
      if (schSel != null && schSel.getName().equals(sTags[i].name))
        nSel = i;
    }

    // With no match the first row is selected; with an empty sTags no row is.
    if (nSel != -1)
      this.mcrList.select(nSel);
    else if (sTags.length > 0)
      this.mcrList.select(0);

    // nun noch die Listener
    addWindowListener(this);
    btnOk.addActionListener(this);
    btnCancel.addActionListener(this);
    // A list action event comes from a double click or Enter on an entry and is handled like OK.
    this.mcrList.addActionListener(this); // Für Mausklick auf Eintrag

    AHM.centerComponent(this); // diesen Dialog zentrieren und dann

    // The dialog is modal, so setVisible blocks here until dispose is called; getSelSch can be
    // read only after the constructor returns.
    setVisible(true);
  }

  /**
   * @return gewähltes Makro oder null
   */
  public Scheme getSelSch() { return schSel; }

  //------------------------------------------------------------------------------
  // interface KeyListener
  //------------------------------------------------------------------------------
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
   * @param ke KeyEvent: für ENTER-Key bei Auswahl war die Auswahl in Ordnung
   */
  public void keyReleased(KeyEvent ke)
  {
    if (ke.getKeyCode() == KeyEvent.VK_ENTER)
    {
      int sRow = this.mcrList.getSelectedIndex();

      // The scheme is reloaded from the bundle by ID and member rather than taken from the tag, so
      // the caller gets a full Scheme.
      if (sRow != -1)
        schSel = bundle.getScheme(1, sTags[sRow].schemeID, sTags[sRow].member, null);
      else
        schSel = null;

      dispose();
    }
  }

  //------------------------------------------------------------------------------
  // interface ActionListener
  //------------------------------------------------------------------------------

  public void actionPerformed(ActionEvent ae)
  {
    int sRow = this.mcrList.getSelectedIndex();

    // With no row selected, OK and the list return without disposing, so the dialog stays open.
    if (ae.getSource() == btnOk || ae.getSource() == this.mcrList)
    {
      if (sRow == -1)
        return;

      schSel = bundle.getScheme(1, sTags[sRow].schemeID, sTags[sRow].member, null);
    }
    // Cancel clears the result so that a preselected scheme passed in is not returned.
    if (ae.getSource() == btnCancel)
    {
      schSel = null;
    }
    dispose();
  }

  //------------------------------------------------------------------------------
  // interface WindowListener
  //------------------------------------------------------------------------------

  public void windowClosing(WindowEvent e)
  {
    // Closing the window counts as cancel; without this line the preselected scheme would come
    // back as the choice.
    schSel = null;
    dispose();
  }

  public void windowClosed(WindowEvent e) {}

  public void windowOpened(WindowEvent e) {}

  public void windowIconified(WindowEvent e) {}

  public void windowDeiconified(WindowEvent e) {}

  public void windowActivated(WindowEvent e) {}

  public void windowDeactivated(WindowEvent e) {}

  //--------------------------------------------
  // class fields
  //--------------------------------------------
  private BundleFTP bundle;
  /**
   * This holds the preselection until a choice overwrites it, and stays null after cancel or
   * close.
   */
  private Scheme schSel = null;
  private SchemeTag[] sTags;

  private Button btnOk;
  private Button btnCancel;
  private List mcrList;
  private ResourceBundle resSess; // Ressource Bundle für dieses Projekt
}
