// Rack stand-in (not the real device): a small TCP store of (path, parameter) -> value or text that speaks the editor's line protocol.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start: java stubs/cRackStandIn.java [data file] [port]. The data file (default
 * stubs/rack-data.txt) holds one stored entry a line, "path TAB parameter TAB value" or
 * "path TAB parameter TAB TEXT TAB text", and "port TAB number". Lines: "SET param value path"
 * and "TEXT param path\ttext" are stored and passed on to every other connection; "GET param
 * path" is answered with the stored SET or TEXT, or nothing when nothing is stored.
 */
public class cRackStandIn
{
	private final ConcurrentHashMap<String, String> mStore = new ConcurrentHashMap<String, String>();
	private final CopyOnWriteArrayList<PrintWriter> mConnections = new CopyOnWriteArrayList<PrintWriter>();
	private int mPort = 9010;
	private ServerSocket mServer;

	public cRackStandIn(Path DataFile) throws IOException
	{
		for (String Line : Files.readAllLines(DataFile, StandardCharsets.UTF_8))
		{
			String Entry = Line.strip();
			if (Entry.isEmpty() || Entry.startsWith("#"))
				continue;
			String[] Fields = Line.split("\t");
			if (Fields[0].equals("port"))
				mPort = Integer.parseInt(Fields[1].strip());
			else if (Fields.length >= 4 && Fields[2].equals("TEXT"))
				mStore.put(Fields[1] + " " + Fields[0], "TEXT " + Fields[1] + " " + Fields[0] + "\t" + Fields[3]);
			else
				mStore.put(Fields[1] + " " + Fields[0], "SET " + Fields[1] + " " + Fields[2].strip() + " " + Fields[0]);
		}
	}

	/** The stored line for a parameter of a path, or null. */
	public String Get(int Parameter, String Path)
	{
		return mStore.get(Parameter + " " + Path);
	}

	public int Start(int Port) throws IOException
	{
		mServer = new ServerSocket(Port < 0 ? mPort : Port, 50, InetAddress.getLoopbackAddress());
		Thread Acceptor = new Thread(this::Accept, "rack stand-in");
		Acceptor.setDaemon(true);
		Acceptor.start();
		return mServer.getLocalPort();
	}

	public void Stop() throws IOException
	{
		mServer.close();
	}

	private void Accept()
	{
		while (!mServer.isClosed())
		{
			try
			{
				Socket Client = mServer.accept();
				Thread Handler = new Thread(() -> Serve(Client), "rack stand-in connection");
				Handler.setDaemon(true);
				Handler.start();
			}
			catch (IOException Closed)
			{
				return;
			}
		}
	}

	private void Serve(Socket Client)
	{
		PrintWriter Writer = null;
		try (Client; BufferedReader Reader = new BufferedReader(new InputStreamReader(Client.getInputStream(), StandardCharsets.UTF_8)))
		{
			Writer = new PrintWriter(Client.getOutputStream(), true, StandardCharsets.UTF_8);
			mConnections.add(Writer);
			String Line;
			while ((Line = Reader.readLine()) != null)
			{
				String Head = Line.indexOf('\t') < 0 ? Line : Line.substring(0, Line.indexOf('\t'));
				String[] Words = Head.split(" ", 4);
				if (Words[0].equals("GET") && Words.length >= 3)
				{
					String Stored = mStore.get(Head.substring(4));
					if (Stored != null)
						Writer.println(Stored);
				}
				else if (Words[0].equals("SET") && Words.length == 4)
					Store(Words[1] + " " + Words[3], Line, Writer);
				else if (Words[0].equals("TEXT") && Words.length >= 3 && Line.indexOf('\t') > 0)
					Store(Words[1] + " " + Head.substring(Head.indexOf(' ', 5) + 1), Line, Writer);
			}
		}
		catch (IOException Lost)
		{
			System.err.println("rack stand-in: connection lost: " + Lost.getMessage());
		}
		mConnections.remove(Writer);
	}

	private void Store(String Key, String Line, PrintWriter From)
	{
		mStore.put(Key, Line);
		for (PrintWriter Other : mConnections)
			if (Other != From)
				Other.println(Line);
	}

	public static void main(String[] Arguments) throws Exception
	{
		cRackStandIn StandIn = new cRackStandIn(Path.of(Arguments.length > 0 ? Arguments[0] : "stubs/rack-data.txt"));
		int Port = StandIn.Start(Arguments.length > 1 ? Integer.parseInt(Arguments[1]) : -1);
		System.out.println("rack stand-in listening on port " + Port);
		Thread.currentThread().join();
	}
}
