package hob.ftpb.res;

import hob.tools.HashtableResourceBundle;

/**
 * Declares no fields or constructor; getContents is its only member.
 */
public class ResFTPB_es extends HashtableResourceBundle
{
	/**
	 * Each key is put exactly once in this method, so no entry replaces another.
	 */
	protected final void getContents()
	{
		put("\u0100", "Aceptar");
		put("\u0101", "Ejecutar");
		put("\u0102", "Cerrar");
		put("\u0103", "Nuevo");
		put("\u0104", "Editar");
		put("\u0105", "Borrar");
		put("\u0106", "Ayuda");
		put("\u0107", "Salir");
		put("\u0108", "El Inicio de Sesi\u00f3n fu\u00e9 cancelado.");
		put("\u0109", "Sesi\u00f3n de Edici\u00f3n ya esta abierta.");
		put("\u010a", "No hay derechos suficientes para editar esta sesi\u00f3n.");
		
		put("\u010b", "Archivo");
		put("\u010c", "Salir");
		
		put("\u010d", "Editar");
		
		// The menu entries sit under the same keys as in the English file. For example, U+010F is
		// Conectar where English has Connect.
		put("\u010e", "Comunicacion");
		put("\u010f", "Conectar");
		put("\u0110", "Desconectar");
		put("\u0111", "Auto");
		put("\u0112", "Ascii");
		put("\u0113", "Binario");
		put("\u0114", "Configuraciones...");
		
		put("\u0115", "Ver");
		put("\u0116", "Lista");
		put("\u0117", "Detalle");
		
		put("\u011c", "Ayuda");
		put("\u011d", "T\u00f3picos de Ayuda");
		put("\u011e", "Acerca de...");
		
		put("\u011f", "Sesi\u00f3n FTP");
	
		put("\u0124", "Carpeta");
		put("\u0125", "Tama\u00f1o");
		put("\u0126", "Tipo");
		put("\u0127", "Modificado");
		put("\u0128", "Atributo");
		put("\u0129", "Filtro:");
		put("\u012a", "Refrescar");
		put("\u012b", "Seleccionar Todo");
		put("\u012c", "Abrir");
		put("\u012d", "Renombrar");
		put("\u012e", "Nombre");
		put("\u012f", "Local");
		put("\u0130", "Remoto");
		
		put("\u0131", "Cancelar");
		
		put("\u0132", "Ruta:");
		
		put("\u0133", "Subir Archivo");
		put("\u0134", "Descargar Archivo");
		put("\u0135", "\u00bfEst\u00e1 seguro de querer borrar" + " \"{0}\" ?");
		put("\u0136", "\u00bfSobrescribir archivo" + " \"{0}\" ?");
		put("\u0137", "Liga");
		
		// The value ends in one space after desconectada, the same trailing space as the English
		// text for this key.
		put("\u0138", "Tiempo finalizado FTP. La Sesi\u00f3n ser\u00e1 desconectada" + " ");
		
		put("\u0139", "Abortar");
		put("\u013a", "\u00bfAbortar Transferncia de archivo?");
		put("\u013b", "\u00bfEst\u00e1 seguro de querer borrar la sesi\u00f3n seleccionada?");
		
		put("\u013c", "Abriendo el directorio local \"{0}\"");
		put("\u013d", "Abriendo el archivo local \"{0}\"");	
		put("\u013e", "Abriendo el directorio remoto \"{0}\"");
		put("\u013f", "Abriendo el archivo remoto \"{0}\"");				
		put("\u0140", "Renombrando el directorio local desde : \"{0}\" a \"{1}\"");
		put("\u0141", "Renombrando el archivo local desde : \"{0}\" a \"{1}\"");
		put("\u0142", "Renombrando remotamente desde : \"{0}\" a \"{1}\"");
		
		put("\u0143", "Borrando el directorio local \"{0}\"");
		put("\u0144", "Borrando el archivo local \"{0}\"");
		put("\u0145", "Borrando remotamente \"{0}\"");
		// " - {0}" is appended after the sentence, so the argument follows a dash. With {0} =
		// "srv1" this reads: Conectado a el servidor FTP remoto - srv1.
		put("\u0146", "Conectado a el servidor FTP remoto" + " - {0}");
		put("\u0147", "Desconectado del servidor FTP remoto" + " - {0}");
		
		put("\u0148", "Transferencia de archivo abortada");	
		put("\u0149", "Transferencia de archivo completa");
		put("\u014a", "Operaci\u00f3n de borrado abortada");
		put("\u014b", "Operaci\u00f3n de borrado completa");
		put("\u014c", "Enviando : \"{0}\"");
		put("\u014d", "Recibiendo : \"{0}\"");
		put("\u014e", "\"{0}\" no existe");
		put("\u014f", "\"{0}\" no es un directorio");
		put("\u0150", "\"{0}\" no tiene propiedades de lectura");
		put("\u0151", "Fall\u00f3 al abrir \"{0}\"");
		put("\u0152", "Fall\u00f3 al renombrar \"{0}\"");
		put("\u0153", "Fall\u00f3 al borrar \"{0}\"");
		put("\u0154", "La comunicaci\u00f3n al servidor FTP remoto est\u00e1 desconectada");
		put("\u0155", "Fall\u00f3 al crear el directorio en el servidor");
		put("\u0156", "No puede abrirse con el el visor predeterminado");
		put("\u0157", "No hay estructura de directorio");
		put("\u0159", "No hay entradas de directorio");
		put("\u015a", "Slot vac\u00edo en el arreglo de entrada");
		put("\u015b", "Salir de sesi\u00f3n");
		// The leading space in the second literal separates "lectura." from the question. Without
		// it, the two sentences would run together.
		put("\u015c", "\"{0}\" es un archivo de solo lectura."+" \u00bfEsta seguro de querer borrarlo?");
		put("\u015d", "\"{0}\" es un archivo de solo lectura."+" \u00bfEsta seguro de querer sobrescribirlo?");
		put("\u015e", "Enviar Archivo");
		put("\u015f", "Recibir Archivo");
		
		put("\u0160", "Esperar");
		
		put("\u0162", "Macro");
		put("\u0163", "Ejecutar");
		put("\u0164", "Pausa");
		put("\u0165", "Resumen");
		put("\u0166", "Alto");
		put("\u0167", "No hay macros para ejecutar.");
		put("\u0168", "Ejecutar Macro");
		// This is one literal with an embedded line feed, where English joins three pieces. Either
		// way the value holds exactly one line feed between the two sentences.
		put("\u0169", "El comando \"{0}\" fall\u00f3.\n\u00bfContinuar ejecutando macro?");
		put("\u016a", "La Macro \"{0}\" est\u00e1 lista.");
		put("\u016b", "Hacia remoto");
		put("\u016c", "Desde remoto");
		put("\u016e", "Sincronizar");
		put("\u016f", "Sincronizaci\u00f3n del directorio remoto con el directorio local lista");
		put("\u0170", "Sincronizaci\u00f3n del directorio local con el directorio remoto lista");
		
		put("\u0172", "Macro pausada por el usuario");
		put("\u0173", "Macro resumida por el usuario");
		put("\u0174", "Macro detenida por el usuario");
		
		put("\u0175", "Saltar");
		put("\u0176", "Incluir Subdirectorios");
		put("\u0177", "Ver Archivo de Registro");
		
		put("\u0178", "Sesi\u00f3n Cargada");
		put("\u0179", "Cargando mensajes de sesi\u00f3n");
		
		put("\u017a", "Atr\u00e1s");
		put("\u017b", "Navegar");
		
		put("\u017c", "No puedo descargar el archivo \"{0}\"" + " : " + "Acceso denegado");
		// The text is split into two literals only in the source. The value has a single space
		// before "local", matching U+017E below.
		put("\u017d", "Sincronizaci\u00f3n del directorio remoto con el directorio"+" local iniciada");
		put("\u017e", "Sincronizaci\u00f3n del directorio local con el directorio remoto iniciada");
		
		put("\u017f", "Innicializaci\u00f3n de correo electr\u00f3nico");
		put("\u0180", "Env\u00edo de correos se ha iniciado con \u00e9xito");
		
		put("\u0181", "Fall\u00f3 al obtener el directorio actual del servidor FTP");
		put("\u0182", "Comando Quote");
		put("\u0183", "Enviado QuoteCmd");
		put("\u0184", "Respuesta QuoteCmd");
		// Like the other messages with {0}, the folder name is substituted only by whatever
		// formats this text; here it stays a literal marker.
		put("\u0185", "Fallo al crear directorio \"{0}\" : Acceso denegado");
		
		put("\u0186","Transferencia archivo FALLO");
		
		// This bundle names the same help folders as the English one, character for character.
		put("HELPBASE", "help/en/JTerm/Content/");
		put("SHRHELPBASE", "help/en/JTerm/Content/shared/");
	}
}
