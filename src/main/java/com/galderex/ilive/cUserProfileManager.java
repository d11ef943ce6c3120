package com.galderex.ilive;

import java.util.EnumSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the current user profile, first the one the program's settings give; the user changed
 * listeners hear when another profile becomes current.
 */
public class cUserProfileManager
{
	/** The settings key listing the user's permissions, separated by commas (all when absent). */
	public static final String USER_PERMISSIONS = "UserPermissions";

	private volatile cUserProfile mUserProfile;
	private final CopyOnWriteArrayList<ChangeListener> mUserChangedListeners = new CopyOnWriteArrayList<ChangeListener>();

	/**
	 * @param Permissions the settings' permission list, or null for every permission
	 */
	public cUserProfileManager(String Permissions)
	{
		EnumSet<cUserProfile.eUserPermission> Allowed = EnumSet.allOf(cUserProfile.eUserPermission.class);
		if (Permissions != null)
		{
			for (cUserProfile.eUserPermission Permission : cUserProfile.eUserPermission.values())
				if (!("," + Permissions.replace(" ", "") + ",").contains("," + Permission.name() + ","))
					Allowed.remove(Permission);
		}
		mUserProfile = new cUserProfile(Allowed);
	}

	public cUserProfile GetUserProfile()
	{
		return mUserProfile;
	}

	public void SetUserProfile(cUserProfile UserProfile)
	{
		mUserProfile = UserProfile;
		for (ChangeListener Listener : mUserChangedListeners)
			Listener.stateChanged(new ChangeEvent(this));
	}

	public void AddUserChangedListener(ChangeListener Listener)
	{
		mUserChangedListeners.add(Listener);
	}
}
