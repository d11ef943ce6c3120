package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A named object of the AHNet registry. It registers itself under its name, keeps the last
 * value (or text) of each parameter it received or sent, and sends along its links with
 * InformOtherObjects. AHNet calls ActionTick from its poll thread about every 10 ms.
 */
public class cNetObject
{
	protected cAHNet mAHNet;
	protected iTraceManager mTraceManager;
	protected cAHNetMessage mMessage = new cAHNetMessage();
	private final String mObjectName;
	private final ConcurrentHashMap<Integer, Integer> mValues = new ConcurrentHashMap<Integer, Integer>();
	private final ConcurrentHashMap<Integer, String> mTexts = new ConcurrentHashMap<Integer, String>();

	/**
	 * @param NumberOfParameters how many parameters the object serves (informative)
	 * @param Ticked whether the object does work in ActionTick (informative)
	 */
	public cNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager)
	{
		mAHNet = AHNet;
		mObjectName = ObjectName;
		mTraceManager = TraceManager;
		mAHNet.GetRegistryRouter().Register(this);
	}

	public String GetObjectName()
	{
		return mObjectName;
	}

	public void Unregister()
	{
		mAHNet.GetRegistryRouter().Unregister(this);
	}

	public int GetValue(int Parameter)
	{
		Integer Value = mValues.get(Parameter);
		return Value == null ? 0 : Value;
	}

	public boolean HasValue(int Parameter)
	{
		return mValues.containsKey(Parameter) || mTexts.containsKey(Parameter);
	}

	public String GetText(int Parameter)
	{
		return mTexts.get(Parameter);
	}

	/**
	 * Links a parameter of another object (mostly a rack object) to one of this object's, with
	 * sync, so this object holds its value and hears of its changes (and sends back with TwoWay).
	 */
	protected void LinkWithSync(String SourcePath, int SourceParameter, int Parameter, boolean TwoWay)
	{
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = SourcePath;
		Link.mSourceParameter = SourceParameter;
		Link.mDestinationPath = mObjectName;
		Link.mDestinationParameter = Parameter;
		Link.mSyncToSource = 1;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, TwoWay);
	}

	/**
	 * Sends the message's value (or its text, when mText is set) on parameter mMethod to every
	 * object linked to this one, and keeps it as this object's own value.
	 */
	protected void InformOtherObjects(cAHNetMessage Message)
	{
		if (Message.mText != null)
			mTexts.put(Message.mMethod, Message.mText);
		else
			mValues.put(Message.mMethod, Message.GetDataBufferValue());
		mAHNet.GetRegistryRouter().Route(mObjectName, Message.mMethod, Message.GetDataBufferValue(), Message.mText);
	}

	/**
	 * Sends a value on a parameter through mMessage.
	 */
	public void SendValue(int Parameter, int Value)
	{
		synchronized (mMessage)
		{
			mMessage.mMethod = Parameter;
			mMessage.mText = null;
			mMessage.SetLength(4);
			mMessage.SetDataBufferINT(Value, 0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Sends a text on a parameter through mMessage.
	 */
	public void SendText(int Parameter, String Text)
	{
		synchronized (mMessage)
		{
			mMessage.mMethod = Parameter;
			mMessage.mText = Text;
			InformOtherObjects(mMessage);
			mMessage.mText = null;
		}
	}

	/**
	 * A link delivers a value (Text null) or a text on one of this object's parameters.
	 */
	void Receive(int Parameter, int Value, String Text)
	{
		if (Text != null)
			mTexts.put(Parameter, Text);
		else
			mValues.put(Parameter, Value);
		MessageReceived(Parameter);
	}

	/**
	 * Called after a parameter's value or text arrived over a link, on an AHNet thread: Swing
	 * work must be passed to the event dispatch thread with invokeLater.
	 */
	protected void MessageReceived(int Parameter)
	{
	}

	/**
	 * Called on the AHNet poll thread about every 10 ms.
	 */
	protected void ActionTick()
	{
	}
}
