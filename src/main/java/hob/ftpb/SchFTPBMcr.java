package hob.ftpb;

import hob.lau.Scheme;
import hob.tools.Member;
import hob.tools.PNode;

import java.util.Vector;

/**
 * <p>Title: SchFTPBMcr</p>
 * <p>Description: FTP Makro Scheme</p>
 * <p>projekt: FTPB</p>
 */

final public class SchFTPBMcr extends Scheme
{
  // members
  protected Vector cmds; // Vector enthält einzelne FTP-Befehle

  // ------------------------------- [ Konstruktor ] --------------------------------------
  /**
   * Konstruktor
   * @param schemeID uns. SchemeID zur Identifikation
   * @param node enthält die Hierarchie der geladenen Scheme Daten
   * @param member Member zu diesem Scheme
   */
  public SchFTPBMcr(int schemeID, PNode node, Member member)
  {
    // Konstruktor des Basistyps
    super(1, schemeID, node, member);
  }

  /**
   * Ergibt den Befehl an der angegebenen Position
   * @param pos Position des Befehls
   * @return Befehl, oder Leerstring bei ungültiger Position
   */
  public final String getCmd(int pos)
  {
    String command = "";

    // An out-of-range position gives an empty string rather than an exception; for example, pos 5
    // with 3 commands returns "".
    if (pos >= 0 && pos < getNumCmds())
      command = (String)getVecCmds().elementAt(pos);

    return command;
  }

  // ------------------------------------ [ addCmd ] ---------------------------------------
  /**
   * Neuen Befehl zu diesem FTP-Makro hinzufügen
   * @param command Der im Makro enthaltene Befehl
   */
  public final void addCmd(String command)
  {
    // The list is created on demand, because the base class constructor can call load before the
    // field initializers would have run.
    getVecCmds().addElement(command);
  }

  // ---------------------------------- [ remAllCmds ] -------------------------------------
  /**
   * Entferne alle Befehle zu diesem Makro
   */
  public final void remAllCmds()
  {
    getVecCmds().removeAllElements();
  }

  // ------------------------------- [ getNumCmds ] ----------------------------------------
  /**
   * ergibt Anz. der vorhandenen Befehle im FTP-Makro Scheme
   * @return Anz. Befehle
   */
  public final int getNumCmds()
  {
    return getVecCmds().size();
  }

  // ------------------------------------- [ load ] ---------------------------------------
  /**
   * Lade alle Daten für dieses Makro
   * @param node Handle zum Laden der Daten
   */
  public void load(PNode node)
  {
    super.load(node); // Aufruf der Basisklasse

    // The list is cleared first so that loading twice does not add the commands again.
    remAllCmds(); // alle vorhandenen Befehle erstmal entfernen

    // Anzahl der gespeicherten Befehle lesen
    final int lines = node.readInt("Lines", 0);

    for (int i = 0; i < lines; i++)
    {
      // und nun für jeden Block den Eintrag erstellen
      this.addCmd( node.readString(Integer.toString(i), ""));
    }
  }

  // ------------------------------------ [ save ] ----------------------------------------
  /**
   * Abspeichern der Befehle dieses Makros
   * @param node Filenode zum Schreiben der Daten
   */
  public void save(PNode node)
  {
    super.save(node); // Aufruf der Basisklasse

    // The count is written before the commands so that load knows how many keys to read.
    node.writeInt("Lines", getNumCmds(), 0);

    for (int i = 0; i < getNumCmds(); i++)
    {
      // schreibe den gefundenen EIntrag
      node.writeString(Integer.toString(i), getCmd(i), "");
    }
  }

  // ------------------------------ [ getBaseKey ] -----------------------------------------
  /**
   * ergibt Basisabschnitt für dieses Profile
   * @return BaseKey
   */
  public final String getBaseKey()
  {
    // Every macro scheme shares the same base section key.
    return new String("P");
  }

  // --------------------------------- [ getVecCmds ] -------------------------------------
  /**
   * ergibt Handle zum Vector mit den Befehlen
   * @return Handle zum Vector mit den Scheme Daten
   */
  protected final Vector getVecCmds()
  {
    // The Vector starts with a capacity of 10 and grows as needed.
    if (this.cmds==null)
      cmds = new Vector(10);

    return cmds;
  }
}
