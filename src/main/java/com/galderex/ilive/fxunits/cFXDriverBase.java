/*
 * Tracks the rack's eight FX units and keeps the FX window in step with them. Initialise builds a
 * control unit, button panels and a thumbnail for each unit, all starting as no program.
 * FinalInitialise then creates a discovery net object for each unit and queues links from ten rack
 * parameters to it. A value received on the network side is passed to the event dispatch thread,
 * which stores it by parameter offset, notifies the window and rebuilds a unit whose program type
 * changed; each unit reports complete once, when all ten of its parameters have arrived.
 * Initialise must come before FinalInitialise, since a program type that arrives destroys the
 * unit's existing control unit.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.SwingUtilities;

/**
 * Discovers the rack's eight FX units and keeps its FX window in step with them. Each unit is
 * the stage box's object "FX Unit NN" (NN from 01); its discovery object is linked with sync to
 * the parameters below. The values are taken on the event dispatch thread, where the window is
 * told of each change and a unit's controls are rebuilt for a new program type.
 */
public abstract class cFXDriverBase
{
	public static final int NUMBER_OF_FX_UNITS = 8;

	/** Parameters of a unit's rack object. Sources and targets are stored as type * 256 + number. */
	public static final int PROGRAM_TYPE = 32768;
	public static final int PROGRAM_NAME = 32769;
	public static final int ENGINE_NAME = 32770;
	public static final int SEND_SOURCE_LEFT = 32771;
	public static final int SEND_SOURCE_RIGHT = 32772;
	public static final int RETURN_TARGET_LEFT = 32773;
	public static final int RETURN_TARGET_RIGHT = 32774;
	public static final int RETURN_STEREO = 32775;
	public static final int DUAL_MONO_INSERT = 32776;
	public static final int SEND_RIGHT_CHANNEL_NAME = 32777;
	private static final int NUMBER_OF_PARAMETERS = 10;

	protected final iLiveManager mLiveManager;
	protected final iTraceManager mTraceManager;
	protected final cAHNet mAHNet;
	private final iFXWin mFXWin;
	private final int mCurrentFXUnit = 0;
	private final cNetObject[] mDiscoveryObjects = new cNetObject[NUMBER_OF_FX_UNITS];
	private final iFXControlUnit[] mFXControlUnits = new iFXControlUnit[NUMBER_OF_FX_UNITS];
	private final cProgramType[] mProgramTypes = new cProgramType[NUMBER_OF_FX_UNITS];
	/**
	 * Indexed by unit and by parameter minus PROGRAM_TYPE (0 to 9); values stay 0 and texts null
	 * until the rack sends them.
	 */
	private final int[][] mValues = new int[NUMBER_OF_FX_UNITS][NUMBER_OF_PARAMETERS];
	private final String[][] mTexts = new String[NUMBER_OF_FX_UNITS][NUMBER_OF_PARAMETERS];
	/**
	 * Marks which of a unit's ten parameters have arrived at least once; it feeds AllReceived.
	 */
	private final boolean[][] mReceived = new boolean[NUMBER_OF_FX_UNITS][NUMBER_OF_PARAMETERS];
	/**
	 * Set the first time a unit has every parameter, so SetStatusComplete is sent once per unit.
	 */
	private final boolean[] mStatusComplete = new boolean[NUMBER_OF_FX_UNITS];

	public cFXDriverBase(cWindowBase FXParentWin, iLiveManager LiveManager)
	{
		mLiveManager = LiveManager;
		mTraceManager = LiveManager.GetTraceManager();
		mAHNet = LiveManager.GetAHNet();
		mFXWin = (iFXWin)FXParentWin;
		for (int i = 0; i < NUMBER_OF_FX_UNITS; i++)
			mProgramTypes[i] = new cProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType.IFX_PROG_NONE);
	}

	protected abstract void CreateInitialSubComponentArrays();

	protected abstract void CreateFXUnitButtonPanelComponents();

	protected abstract void CreateFXThumbnailPanelByFXUnit(int Unit, cProgramType.eFXUnitType FXUnitType);

	protected abstract void ResetComponentsToCurrentFXUnit();

	protected abstract void ResetToNewFXUnit(int NewUnit);

	protected abstract boolean GetInitialFrontPanelVisibility();

	protected abstract boolean GetInitialBackPanelVisibility();

	/** A unit's front panel was made for its program type. */
	protected abstract void FXFrontPanelCreated(cProgramType.eFXUnitType FXUnitType, iFXControlUnit FXUnit);

	/**
	 * Builds every unit's controls, button panels and thumbnail for the units' present program types.
	 */
	public void Initialise()
	{
		CreateInitialSubComponentArrays();
		for (int i = 0; i < NUMBER_OF_FX_UNITS; i++)
			CreateFXControlUnit(i);
		CreateFXUnitButtonPanelComponents();
		for (int i = 0; i < NUMBER_OF_FX_UNITS; i++)
			CreateFXThumbnailPanelByFXUnit(i, mProgramTypes[i].mFXUnitType);
	}

	/**
	 * Starts discovering the units on the rack, once the window is built, and resets the window.
	 */
	public void FinalInitialise()
	{
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		for (int i = 0; i < NUMBER_OF_FX_UNITS; i++)
		{
			final int Unit = i;
			mDiscoveryObjects[i] = new cNetObject(mAHNet, String.format("FX Unit %02d Discovery", i + 1), NUMBER_OF_PARAMETERS, false, mTraceManager)
			{
				@Override
				protected void MessageReceived(int Parameter)
				{
					// Only the unit's ten linked parameters, 32768 to 32777, are passed on.
					if (Parameter >= PROGRAM_TYPE && Parameter < PROGRAM_TYPE + NUMBER_OF_PARAMETERS)
					{
						// Value and text are read here, on the receiving thread, so the posted
						// task carries them as they were when the message came.
						int Value = GetValue(Parameter);
						String Text = GetText(Parameter);
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								ValueArrived(Unit, Parameter, Value, Text);
							}
						});
					}
				}
			};
			for (int p = 0; p < NUMBER_OF_PARAMETERS; p++)
			{
				// Each rack parameter is linked to the same parameter number on the discovery
				// object, so MessageReceived sees the rack's own numbers.
				Link.mSourcePath = GetFXUnitRackObjectName(i);
				Link.mSourceParameter = PROGRAM_TYPE + p;
				Link.mDestinationPath = mDiscoveryObjects[i].GetObjectName();
				Link.mDestinationParameter = PROGRAM_TYPE + p;
				Link.mSyncToSource = 0xFF;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
			}
		}
		ResetComponentsToCurrentFXUnit();
	}

	public void Destruct()
	{
		for (int i = 0; i < NUMBER_OF_FX_UNITS; i++)
		{
			if (mDiscoveryObjects[i] != null)
				mDiscoveryObjects[i].Unregister();
			if (mFXControlUnits[i] != null)
				mFXControlUnits[i].Destruct();
		}
	}

	/**
	 * @return The unit's object on the rack: the stage box's host name and "FX Unit NN".
	 */
	public String GetFXUnitRackObjectName(int Unit)
	{
		// The stage box host name is placed directly before the unit name, so unit 2 gives the
		// host name followed by "FX Unit 03".
		return mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("FX Unit %02d", Unit + 1);
	}

	private void CreateFXControlUnit(int Unit)
	{
		cProgramType.eFXUnitType FXUnitType = mProgramTypes[Unit].mFXUnitType;
		// A speaker matrix gets its own control unit class; every other type gets the base class,
		// which shows the type name.
		if (FXUnitType == cProgramType.eFXUnitType.SPEAKER_MATRIX)
			mFXControlUnits[Unit] = new cSpeakerMatrixFXControlUnit(this, Unit, mLiveManager);
		else
			mFXControlUnits[Unit] = new cFXControlUnitBase(this, Unit, FXUnitType, mLiveManager);
		mFXControlUnits[Unit].SetFrontPanelVisible(GetInitialFrontPanelVisibility());
		mFXControlUnits[Unit].SetBackPanelVisible(GetInitialBackPanelVisibility());
		FXFrontPanelCreated(FXUnitType, mFXControlUnits[Unit]);
	}

	/**
	 * A value of a unit arrived from the rack (event dispatch thread).
	 */
	private void ValueArrived(int Unit, int Parameter, int Value, String Text)
	{
		int Index = Parameter - PROGRAM_TYPE;
		// The window's change callbacks take a flag per unit; only the unit that received the
		// value is marked.
		boolean[] Changed = new boolean[NUMBER_OF_FX_UNITS];
		Changed[Unit] = true;
		switch (Parameter)
		{
			case PROGRAM_TYPE:
				mValues[Unit][Index] = Value;
				SetProgramType(Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType.FromRackValue(Value));
				break;
			case PROGRAM_NAME:
				mTexts[Unit][Index] = Text;
				mFXWin.SetFXUnitProgramName(Unit, GetFXUnitProgramName(Unit));
				break;
			case ENGINE_NAME:
				mTexts[Unit][Index] = Text;
				mFXWin.SetFXUnitEngineName(Unit, GetFXUnitEngineName(Unit));
				break;
			case SEND_SOURCE_LEFT:
			case SEND_SOURCE_RIGHT:
			case DUAL_MONO_INSERT:
			case SEND_RIGHT_CHANNEL_NAME:
				// The window is told before the value is stored and again after, so it sees the
				// old routing and then the new one.
				mFXWin.FXSendSourceChanging(Changed);
				mValues[Unit][Index] = Value;
				mTexts[Unit][Index] = Text;
				mFXWin.FXSendSourceChanged(Changed);
				// The second engine label shows the right channel's name of a dual mono insert.
				mFXWin.SetFXUnitEngineName(Unit, GetFXUnitEngineName(Unit));
				break;
			default:
				// Return targets left and right and the return stereo flag all land here; only the
				// value is stored, not the text.
				mFXWin.FXReturnTargetChanging(Changed);
				mValues[Unit][Index] = Value;
				mFXWin.FXReturnTargetChanged(Changed);
				break;
		}
		mReceived[Unit][Index] = true;
		// For example, once the program type (offset 0) and the other nine parameters have each
		// arrived, the window hears once that the unit is complete; later values do not repeat it.
		if (!mStatusComplete[Unit] && AllReceived(Unit))
		{
			mStatusComplete[Unit] = true;
			mFXWin.SetStatusComplete(Unit);
		}
	}

	private boolean AllReceived(int Unit)
	{
		for (boolean Received : mReceived[Unit])
			if (!Received)
				return false;
		return true;
	}

	private void SetProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType)
	{
		// A repeated program type only updates the window; a new type replaces the control unit,
		// rebuilds the button panels for all units and this unit's thumbnail, then resets the
		// window to it.
		if (mProgramTypes[Unit].mDSPProgType != ProgramType)
		{
			mProgramTypes[Unit] = new cProgramType(ProgramType);
			mFXControlUnits[Unit].Destruct();
			CreateFXControlUnit(Unit);
			CreateFXUnitButtonPanelComponents();
			CreateFXThumbnailPanelByFXUnit(Unit, mProgramTypes[Unit].mFXUnitType);
			ResetToNewFXUnit(Unit);
		}
		mFXWin.SetFXUnitProgramType(Unit, ProgramType);
	}

	/**
	 * Tells the window to show the driver's current unit again.
	 */
	protected void ResetParentComponents()
	{
		mFXWin.ResetComponentsToCurrentFXUnit(mCurrentFXUnit);
	}

	public iFXControlUnit GetFXControlUnit(int Unit)
	{
		return mFXControlUnits[Unit];
	}

	public cProgramType GetFXUnitType(int Unit)
	{
		return mProgramTypes[Unit];
	}

	public String GetFXUnitProgramName(int Unit)
	{
		String Text = mTexts[Unit][PROGRAM_NAME - PROGRAM_TYPE];
		// An empty string stands in until the rack has sent the text; the two getters below do the
		// same.
		return Text == null ? "" : Text;
	}

	public String GetFXUnitEngineName(int Unit)
	{
		String Text = mTexts[Unit][ENGINE_NAME - PROGRAM_TYPE];
		return Text == null ? "" : Text;
	}

	public String GetFXSendRightChannelName(int Unit)
	{
		String Text = mTexts[Unit][SEND_RIGHT_CHANNEL_NAME - PROGRAM_TYPE];
		return Text == null ? "" : Text;
	}

	public cAudioSource GetFXSendAudioSourceLeft(int Unit)
	{
		return cAudioSource.FromRackValue(mValues[Unit][SEND_SOURCE_LEFT - PROGRAM_TYPE]);
	}

	public cAudioSource GetFXSendAudioSourceRight(int Unit)
	{
		return cAudioSource.FromRackValue(mValues[Unit][SEND_SOURCE_RIGHT - PROGRAM_TYPE]);
	}

	public cAudioTarget GetFXReturnAudioTargetLeft(int Unit)
	{
		return cAudioTarget.FromRackValue(mValues[Unit][RETURN_TARGET_LEFT - PROGRAM_TYPE]);
	}

	public cAudioTarget GetFXReturnAudioTargetRight(int Unit)
	{
		return cAudioTarget.FromRackValue(mValues[Unit][RETURN_TARGET_RIGHT - PROGRAM_TYPE]);
	}

	public boolean GetFXReturnChannelStereos(int Unit)
	{
		// Any non-zero rack value counts as true here and in IsFXDualMonoInsert.
		return mValues[Unit][RETURN_STEREO - PROGRAM_TYPE] != 0;
	}

	public boolean IsFXDualMonoInsert(int Unit)
	{
		return mValues[Unit][DUAL_MONO_INSERT - PROGRAM_TYPE] != 0;
	}
}
