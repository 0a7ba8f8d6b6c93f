package hob.ftpb.res;

import hob.tools.HashtableResourceBundle;

/**
 * Declares no fields or constructor; getContents is its only member.
 */
public class ResFTPB_fr extends HashtableResourceBundle
{
	/**
	 * Each key is put exactly once, so no entry here overwrites another.
	 */
	protected final void getContents()
	{
		put("\u0100", "OK");
		put("\u0101", "Lancer");
		put("\u0102", "Fermer");
		put("\u0103", "Nouveau");
		// "Modifier..." has an ellipsis that U+010D, the other Modifier entry, lacks. They are
		// separate keys and change independently.
		put("\u0104", "Modifier...");
		put("\u0105", "Supprimer");
		put("\u0106", "Aide");
		put("\u0107", "Terminer");
		put("\u0108", "Login abandonn\u00e9.");
		put("\u0109", "Modifier session ouverte.");
		put("\u010a", "Droits insuffisants pour modifier cette session.");
		
		put("\u010b", "Fichier");
		put("\u010c", "Terminer");
		
		put("\u010d", "Modifier");
		
		put("\u010e", "Communication");
		put("\u010f", "Connecter");
		// Labels can differ in length from the English ones. "Interrompre connexion" is two words
		// where English has "Disconnect".
		put("\u0110", "Interrompre connexion");
		put("\u0111", "Auto");
		put("\u0112", "ASCII");
		put("\u0113", "Binaire");
		put("\u0114", "Param\u00e8tres...");
		
		put("\u0115", "Affichage");
		put("\u0116", "Liste");
		put("\u0117", "Details");
		
		put("\u011c", "Aide");
		// U+00B4, the acute accent, stands where French would use an apostrophe. Unlike the ASCII
		// apostrophe, it has no quoting meaning in java.text.MessageFormat patterns, so texts such
		// as U+013C that also carry {0} pass through formatting with it unchanged.
		put("\u011d", "Sujets d\u00b4aide");
		put("\u011e", "Info...");
		
		put("\u011f", "Session FTP");
	
		put("\u0124", "R\u00e9pertoire");
		put("\u0125", "Taille");
		put("\u0126", "Type");
		put("\u0127", "Modifi\u00e9 le");
		put("\u0128", "Attribut");
		put("\u0129", "Filtre:");
		put("\u012a", "Mettre \u00e0 jour");
		put("\u012b", "Choisir tous");
		put("\u012c", "Ouvrir");
		put("\u012d", "Rebaptiser");
		put("\u012e", "Nom");
		put("\u012f", "Local");
		put("\u0130", "Distant");
		
		put("\u0131", "Annuler");
		
		put("\u0132", "Chemin:");
		
		put("\u0133", "Charger ficher (sur h\u00f4te)");
		put("\u0134", "T\u00e9l\u00e9charger fichier");
		// The question mark comes right after the closing quote with no space. For example:
		// Voulez-vous supprimer "a.txt"?
		put("\u0135", "Voulez-vous supprimer" + " \"{0}\"?");
		put("\u0136", "Remplacer fichier" + " \"{0}\"?");
		put("\u0137", "Lien");
		
		// Unlike the English and Spanish texts for U+0138, this is a single literal with no
		// trailing space.
		put("\u0138", "FTP: D\u00e9lai maximal d\u00e9pass\u00e9. Session est interrompue.");
		
		put("\u0139", "Abandonner");
		put("\u013a", "Interrompre transfert de fichiers?");
		put("\u013b", "Voulez-vous supprimer la session choisie?");
		
		// Here {0} sits at the start of the sentence rather than the end, because the marker's
		// position is free in each language's text.
		put("\u013c", "R\u00e9pertoire local \"{0}\" en cours d\u00b4ouverture");
		put("\u013d", "Fichier local \"{0}\" en cours d\u00b4ouverture");	
		put("\u013e", "R\u00e9pertoire distant \"{0}\" en cours d\u00b4ouverture");
		put("\u013f", "Fichier distant \"{0}\" en cours d\u00b4ouverture");				
		put("\u0140", "R\u00e9pertoire local \"{0}\" est rebaptis\u00e9 en \"{1}\"");
		put("\u0141", "Fichier local \"{0}\" est rebaptis\u00e9 en \"{1}\"");
		put("\u0142", "Rebaptisation distante de \"{0}\" en \"{1}\"");
		
		put("\u0143", "R\u00e9pertoire local \"{0}\" en cours de suppression");
		put("\u0144", "Fichier local \"{0}\" en cours de suppression");
		put("\u0145", "Suppression distante de \"{0}\"");
		// The " - {0}" suffix matches the English and Spanish forms, so in every language the
		// argument follows a dash.
		put("\u0146","Connect\u00e9 \u00e0 serveur FTP" + " - {0}");
		put("\u0147","S\u00e9par\u00e9 du serveur FTP" + " - {0}");
		
		put("\u0148", "Transfert de fichiers: Abandonn\u00e9");	
		put("\u0149", "Transfert de fichiers: Succ\u00e8s");
		put("\u014a", "Suppression: Abandonn\u00e9e.");
		put("\u014b", "Suppression: Succ\u00e8s.");
		// U+014C and U+014D put the file name first, then the progress wording. They still take
		// one argument, as in English.
		put("\u014c", "\"{0}\" en cours d\u00b4envoi");
		put("\u014d", "\"{0}\" en cours de r\u00e9ception");
		put("\u014e", "\"{0}\" n\u00b4existe pas");
		put("\u014f", "\"{0}\" n\u00b4est pas un r\u00e9pertoire");
		put("\u0150", "\"{0}\" ne peut pas \u00eatre lu");
		put("\u0151", "Ouverture de \"{0}\" a \u00e9chou\u00e9e");
		put("\u0152", "Rebaptisation de \"{0}\" a \u00e9chou\u00e9e");
		put("\u0153", "Suppression de \"{0}\" a \u00e9chou\u00e9e");
		put("\u0154", "Connexion \u00e0 serveur FTP a \u00e9t\u00e9 interrompue");
		put("\u0155", "Cr\u00e9ation d\u00b4un r\u00e9pertoire sur serveur a \u00e9chou\u00e9e");
		put("\u0156", "Ouverture avec \u00e9diteur de d\u00e9faut impossible");
		put("\u0157", "Pas de structure de r\u00e9pertoires");
		put("\u0159", "Pas d\u00b4\u00e9l\u00e9ments dans r\u00e9pertoire");
		put("\u015a", "Emplacement vide dans le tableau des \u00e9l\u00e9ments");
		put("\u015b", "Fermer session");
		put("\u015c", "\"{0}\" ne permet que lecture. Vraiment supprimer?");
		put("\u015d", "\"{0}\" ne permet que lecture. Vraiment remplacer?");
		put("\u015e", "Envoyer fichier");
		put("\u015f", "Recevoir fichier");
		
		put("\u0160", "Attendre");
		
		put("\u0162", "Macro");
		put("\u0163", "Executer");
		put("\u0164", "Pause");
		put("\u0165", "Continuer");
		put("\u0166", "Arr\u00eat");
		put("\u0167", "Pas de macros executables disponibles.");
		put("\u0168", "Executer macro");
		// This is one literal with an embedded line feed. The first line names the failed command
		// through {0}, and the second asks whether to continue.
		put("\u0169", "Commande \"{0}\" a \u00e9chou\u00e9e.\nContinuer execution de macro?");
		put("\u016a", "Macro \"{0}\" termine avec succ\u00e8s.");
		put("\u016b", "Direction: vers h\u00f4te");
		put("\u016c", "Direction: de h\u00f4te");
		put("\u016e", "Synchroniser");
		put("\u016f", "Succ\u00e8s: R\u00e9pertoire distant synchronis\u00e9 avec r\u00e9pertoire local");
		put("\u0170", "Succ\u00e8s: R\u00e9pertoire local synchronis\u00e9 avec r\u00e9pertoire distant");
		
		// The three user-intervention messages share the prefix up to the colon. Each is a fixed
		// text with no argument.
		put("\u0172", "Intervention d\u00b4utilisateur: Macro en mode pause");
		put("\u0173", "Intervention d\u00b4utilisateur: Macro red\u00e9marr\u00e9");
		put("\u0174", "Intervention d\u00b4utilisateur: Macro arr\u00eat\u00e9");
		
		put("\u0175", "omettre");
		put("\u0176", "Inclure sous-r\u00e9pertoire");
		put("\u0177", "Afficher journal");
		
		put("\u0178", "Session a \u00e9t\u00e9 charg\u00e9e");
		put("\u0179", "Enregistrer messages durant session");
		
		put("\u017a", "En arri\u00e8re");
		put("\u017b", "Rechercher");
		
		// A single literal holds both the file-name marker and the "Accès refusé" suffix, which
		// English assembles from three joined pieces.
		put("\u017c", "T\u00e9l\u00e9chargement de fichier \"{0}\" a \u00e9chou\u00e9 : Acc\u00e8s refus\u00e9");
		put("\u017d", "Synchronisation du r\u00e9pertoire distant avec r\u00e9pertoire local en cours");
		put("\u017e", "Synchronisation du r\u00e9pertoire local avec r\u00e9pertoire distant en cours");
		
		put("\u017f", "Initialisation de la notification par email");
		put("\u0180", "Notification par email initialis\u00e9e avec succ\u00e8s");
		
		put("\u0181", "Erreur: Impossible de rep\u00e9rer le r\u00e9pertoire actuel du serveur FTP");
		put("\u0182", "Commande Quote");
		put("\u0183", "Commande Quote envoy\u00e9e");
		put("\u0184", "R\u00e9ponse \u00e0 commande Quote");
		put("\u0185", "Cr\u00e9ation de r\u00e9pertoire a \u00e9chou\u00e9e \"{0}\" : Acc\u00e8s refus\u00e9");
		
		put("\u0186","File Transfer FAILED");
		
		// These help paths match the other two bundles character for character, so every language
		// names the same en help folders.
		put("HELPBASE", "help/en/JTerm/Content/");
		put("SHRHELPBASE", "help/en/JTerm/Content/shared/");
	}
}
