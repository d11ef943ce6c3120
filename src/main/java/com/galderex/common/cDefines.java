package com.galderex.common;

import com.galderex.ilivesystemmanager.cINIXmlFileManager;

import java.io.File;

/**
 * Constants shared by the program's parts.
 */
public class cDefines
{
	/**
	 * Folder of the event log files, with a trailing separator: the folder of the settings file.
	 */
	public static final String STACK_DUMP_ERROR_PATH = new File(cINIXmlFileManager.FULL_INIFILE_NAME).getAbsoluteFile().getParent() + File.separator;
}
