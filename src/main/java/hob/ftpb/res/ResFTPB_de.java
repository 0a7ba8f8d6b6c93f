/*
 * German texts for the FTP module, registered as key/value pairs by getContents on a
 * HashtableResourceBundle. The keys are single escaped characters that the dialogs read through
 * CHM.getResourceBundle("hob.ftpb.res.ResFTPB") and getString, so each key here must match the
 * caller's key exactly: a value may be reworded, but a key must not be renamed here alone. Values
 * containing {0} or {1} are patterns whose placeholders the caller fills with file, folder or
 * server names. The German wording may move the placeholders around but must keep their numbers.
 */
package hob.ftpb.res;

import hob.tools.HashtableResourceBundle;

/**
 * <p>Titel: Ressourcen für FTP Modul</p>
 * <p>Beschreibung: Hashtable mit Ressourcen für das Modul "hob.ftpb"</p>
 * <p>Überblick: Stellt zentral die Meldungen für alle internen Ausgaben zur Verfügung</p>
 * <p>Einsatzumgebung: alle FTP Module im Bereich JTERM</p>
 * <p>projekt: FTPB - FTP Modul für JTERM</p>
 */

public class ResFTPB_de extends HashtableResourceBundle
{

  //----------------------[ getContents ]------------------------------------
  /** getContents -- Inhalt für Hashtable definieren
   */

  protected final void getContents()
  {
    // Label of the OK button in both DlgMcrSel and DlgName.
    put("\u0100", "OK");
    put("\u0101", "Starten");
    put("\u0102", "Schließen");
    put("\u0103", "Neu");
    put("\u0104", "Bearbeiten...");
    put("\u0105", "Löschen");
    put("\u0106", "Hilfe");
    put("\u0107", "Beenden");
    put("\u0108", "Anmeldung abgebrochen.");
    put("\u0109", "Geöffnete Session bearbeiten.");
    put("\u010a", "Unzureichende Rechte, um diese Session zu bearbeiten.");
    put("\u010b", "Datei");
    put("\u010c", "Beenden");
    put("\u010d", "Bearbeiten");
    put("\u010e", "Kommunikation");
    put("\u010f", "Verbinden");
    put("\u0110", "Verbindung trennen");
    put("\u0111", "Auto");
    put("\u0112", "ASCII");
    put("\u0113", "Binär");
    put("\u0114", "Einstellungen...");
    put("\u0115", "Ansicht");
    put("\u0116", "Liste");
    put("\u0117", "Detailansicht");
    put("\u011c", "Hilfe");
    put("\u011d", "Hilfethemen");
    put("\u011e", "Info...");
    // DlgName uses this value as its window title.
    put("\u011f", "FTP Session");
    put("\u0124", "Ordner");
    put("\u0125", "Größe");
    put("\u0126", "Typ");
    put("\u0127", "Geändert am");
    put("\u0128", "Attribut");
    put("\u0129", "Filter:");
    put("\u012a", "Aktualisieren");
    put("\u012b", "Alle wählen");
    put("\u012c", "Öffnen");
    put("\u012d", "Umbenennen");
    // DlgName shows this text next to its input field and appends the colon itself, so the value
    // must not end with one, unlike the Filter and Path entries.
    put("\u012e", "Name");
    put("\u012f", "Lokal");
    put("\u0130", "Entfernt");
    // Read as the Cancel button label by DlgMcrSel, and by DlgName unless it runs with dlgUsedAs
    // 0.
    put("\u0131", "Abbrechen");
    put("\u0132", "Pfad:");
    put("\u0133", "Datei hochladen");
    put("\u0134", "Datei herunterladen");
    put("\u0135", "Möchten Sie \"{0}\" wirklich löschen ?");
    put("\u0136", "Datei \"{0}\" überschreiben ?");
    put("\u0137", "Verknüpfung");
    put("\u0138", "FTP-Zeitüberschreitung. Session wird getrennt. ");
    // Same text as the Cancel entry, but a separate key: DlgName puts it on its extra abort
    // button, which is only added when dlgUsedAs is 0, and pressing it sets nAccepted to 4 instead
    // of 3.
    put("\u0139", "Abbrechen");
    put("\u013a", "Dateitransfer abbrechen ?");
    put("\u013b", "Möchten Sie die gewählte Session wirklich löschen?");
    put("\u013c", "Lokales Verzeichnis \"{0}\" wird geöffnet");
    put("\u013d", "Lokale Datei \"{0}\" wird geöffnet");
    put("\u013e", "Entferntes Verzeichnis \"{0}\" wird geöffnet");
    put("\u013f", "Entfernte Datei \"{0}\" wird geöffnet");
    // {0} is the old name and {1} the new one, so a translation must keep both numbers even if it
    // reorders the words.
    put("\u0140", "Lokales Verzeichnis wird umbenannt von: \"{0}\" in \"{1}\"");
    put("\u0141", "Lokale Datei wird umbennant von: von: \"{0}\" in \"{1}\"");
    put("\u0142", "Entferntes Umbenennen von \"{0}\" in \"{1}\"");
    put("\u0143", "Lokales Verzeichnis \"{0}\" wird gelöscht");
    put("\u0144", "Lokale Datei \"{0}\" wird gelöscht");
    put("\u0145", "Entferntes Löschen von \"{0}\"");
    put("\u0146", "Verbunden mit entferntem FTP-Server - {0}");
    put("\u0147", "Getrennt von entferntem FTP-Server - {0}");
    put("\u0148", "Dateitransfer abgebrochen");
    put("\u0149", "Dateitransfer erfolgreich beendet");
    put("\u014a", "Löschvorgang abgebrochen.");
    put("\u014b", "Löschvorgang erfolgreich beendet");
    put("\u014c", "\"{0}\" wird gesendet");
    put("\u014d", "\"{0}\" wird empfangen");
    put("\u014e", "\"{0}\" ist nicht vorhanden");
    put("\u014f", "\"{0}\" ist kein Verzeichnis");
    put("\u0150", "\"{0}\" besitzt keinen Lesezugriff");
    put("\u0151", "Öffnen von \"{0}\" gescheitert");
    put("\u0152", "Umbenennen von \"{0}\" gescheitert");
    put("\u0153", "Löschen von \"{0}\" gescheitert");
    put("\u0154", "Verbindung zu FTP-Server wurde getrennt");
    put("\u0155", "Erstellen eines Verzeichnisses auf Server gescheitert");
    put("\u0156", "Öffnen mit Standardeditor nicht möglich");
    put("\u0157", "Keine Verzeichnisstruktur");
    put("\u0159", "Keine Verzeichniseinträge");
    put("\u015a", "Leerer Platz im Eintragsfeld");
    put("\u015b", "Abmelden");
    put("\u015c", "\"{0}\" erlaubt nur Lesezugriff. Wirklich löschen?");
    put("\u015d", "\"{0}\" erlaubt nur Lesezugriff. Wirklich überschreiben?");
    put("\u015e", "Datei senden");
    put("\u015f", "Datei empfangen");
    put("\u0160", "Warten");
    put("\u0162", "Makro");
    put("\u0163", "Ausführen");
    put("\u0164", "Pause");
    put("\u0165", "Fortsetzen");
    put("\u0166", "Stop");
    put("\u0167", "Keine ausführbaren Makros vorhanden.");
    // Window title of DlgMcrSel, the dialog that lists the macros for selection.
    put("\u0168", "Makro ausführen");
    // The \n splits the question into two lines, and the quotes around {0} are escaped inside the
    // Java string literal.
    put("\u0169", "Befehl \"{0}\" gescheitert.\nMakroausführung fortsetzen?");
    put("\u016a", "Makro \"{0}\" erfolgreich beendet.");
    put("\u016b", "In entfernte Richtung");
    put("\u016c", "Von entfernter Richtung");
    put("\u016e", "Synchronisieren");
    put("\u016f", "Entferntes Verzeichnis erfolgreich mit lokalem Verzeichnis synchronisiert");
    put("\u0170", "Lokales Verzeichnis erfolgreich mit entferntem Verzeichnis synchronisiert");
    put("\u0172", "Makro wurde von Benutzer in den Pausemodus versetzt");
    put("\u0173", "Makro wurde von Benutzer fortgesetzt");
    put("\u0174", "Makro wurde von Benutzer gestoppt.");
    // Cancel button label of DlgName when dlgUsedAs is 0; pressing it still yields nAccepted 3, so
    // only the wording differs from the plain Cancel text.
    put("\u0175", "Überspringen");
    put("\u0176", "Unterverzeichnisse einbeziehen");
    put("\u0177", "Logbuch betrachten");
    put("\u0178", "Session geladen");
    put("\u0179", "Session-Meldungen protokollieren");
    put("\u017a", "Zurück");
    put("\u017b", "Suchen");
    put("\u017c", "Herunterladen von Datei \"{0}\" gescheitert : Zugriff verweigert");
    put("\u017d", "Synchronisierung des entfernten Ordners mit lokalem Ordner gestartet");
    put("\u017e", "Synchronisierung des lokalen Ordners mit entferntem Ordner gestartet");
    put("\u017f", "Initialisierung der E-Mail-Benachrichtigung");
    put("\u0180", "E-Mail-Benachrichtigung erfolgreich initialisiert");
    put("\u0181", "Fehler beim Ermitteln des aktuellen FTP Server-Verzeichnisses");
    put("\u0182", "Quote-Befehl");
    put("\u0183", "Quote-Befehl gesendet");
    put("\u0184", "Quote-Befehl-Antwort");
    put("\u0185", "Fehler beim Erstellen des Ordners \"{0}\" : Zugriff verweigert");
    put("\u0186", "File Transfer FAILED");

    // Kennzeichen für HTML-HELP
    put("HELPBASE", "help/de/JTerm/Content/");
    // Both help paths are relative and end in a slash, so a topic page name can be appended
    // directly; the shared path is a subfolder of HELPBASE.
    put("SHRHELPBASE", "help/de/JTerm/Content/shared/");
  }
}
