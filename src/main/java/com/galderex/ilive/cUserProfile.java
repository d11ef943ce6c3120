package com.galderex.ilive;

import java.util.EnumSet;

/**
 * A user of the editor and the permissions the user has.
 */
public class cUserProfile
{
	public enum eUserPermission
	{
		CHANNEL_NAME_COLOUR,
		STRIP_SETUP,
		PL_ANET_SETUP
	}

	private final EnumSet<eUserPermission> mPermissions;

	public cUserProfile(EnumSet<eUserPermission> Permissions)
	{
		mPermissions = EnumSet.copyOf(Permissions);
	}

	public boolean GetUserPermission(eUserPermission Permission)
	{
		return mPermissions.contains(Permission);
	}
}
