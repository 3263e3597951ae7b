// Stand-in for the absent PPS-Light server of the application center, written from the project's
// calls (pps CommandHttpExportProduction, ProductionJob, ProductionProcess, WorkResource).
package applicationCenter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The PPS-Light server on this machine: the pages saveJob.php and confirmJob.php under
 * /applicationCenter/PPSLight/client/.
 * <p>
 * A request body is "email=..&amp;size=..&amp;debug=..&amp;datas=..." with the data unencoded to
 * its end (ProductionJob lines, tab separated). saveJob stores the job as the file job-&lt;n&gt;.txt
 * in the store folder (owner, the posted data, the processes) and answers, one line each,
 * RESOURCE_&lt;id&gt;= a process (work item, perform id, produce id, production no. "fe/feR", process
 * id, description, count, length, diameter, width, height), WORKRESOURCES_&lt;work item&gt;= its
 * resources (id, description, external 0/1 after the work item), WORKITEMS= and DIAMETERS= (the
 * job's work items and diameters). The processes of a line: ANCOPLUS gives its anchors, its
 * mounting steel bars and the assembly, ZEUS the assembly of the head. confirmJob appends the
 * confirmed processes (the lines of ProductionJob.createConfirmationDatas) to the file of their job
 * and answers with no lines. A request it cannot read is answered with HTTP 400, an unknown job
 * with 404.
 * <p>
 * Start: java applicationCenter.PPSLightServer &lt;port&gt; &lt;store folder&gt;
 */
public class PPSLightServer {

	public static final String PATH = "/applicationCenter/PPSLight/client/";

	/** Work items with their resources: perform id, description, external service (0/1). */
	private static final Map<String, String> WORK_RESOURCES = new LinkedHashMap<String, String>();
	static {
		WORK_RESOURCES.put("ANCHOR", "11\tSaw 1\t0\t12\tSaw 2\t0");
		WORK_RESOURCES.put("MOUNTING_STEEL", "21\tBending machine\t0\t22\tBending, external\t1");
		WORK_RESOURCES.put("ASSEMBLY", "31\tWelding station\t0");
		WORK_RESOURCES.put("ZEUS", "41\tZEUS welding\t0\t42\tZEUS welding, external\t1");
	}

	private final File mStore;

	public PPSLightServer(File pStore) {
		mStore = pStore;
		mStore.mkdirs();
	}

	public static void main(String[] pArguments) throws IOException {
		if (pArguments.length != 2) {
			System.err.println("usage: PPSLightServer <port> <store folder>");
			System.exit(1);
		}
		start(Integer.parseInt(pArguments[0]), new File(pArguments[1]));
		System.out.println("PPS-Light server on port " + pArguments[0] + ", jobs in " + pArguments[1]);
	}

	/** Starts the server on the port (0: a free one, see getAddress()) with the jobs in the folder. */
	public static HttpServer start(int pPort, File pStore) throws IOException {
		PPSLightServer pages = new PPSLightServer(pStore);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", pPort), 0);
		server.createContext(PATH + "saveJob.php", exchange -> pages.answer(exchange, true));
		server.createContext(PATH + "confirmJob.php", exchange -> pages.answer(exchange, false));
		server.start();
		return server;
	}

	/** The file of the job. */
	public File getJobFile(int pJob) {
		return new File(mStore, "job-" + pJob + ".txt");
	}

	private synchronized void answer(HttpExchange pExchange, boolean pSave) throws IOException {
		int status = 200;
		String answer;
		try (InputStream in = pExchange.getRequestBody()) {
			String[] request = readRequest(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			answer = pSave ? saveJob(request[0], request[1]) : confirmJob(request[0], request[1]);
		}
		catch (IllegalArgumentException ex) {
			status = 400;
			answer = ex.getMessage() + "\n";
		}
		catch (IllegalStateException ex) {
			status = 404;
			answer = ex.getMessage() + "\n";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		pExchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The owner's e-mail and the data of the request, the size checked. */
	private static String[] readRequest(String pBody) {
		int datas = pBody.indexOf("&datas=");
		if (datas < 0) {
			throw new IllegalArgumentException("no datas");
		}
		String email = null;
		String size = null;
		for (String field : pBody.substring(0, datas).split("&")) {
			if (field.startsWith("email=")) {
				email = field.substring(6);
			}
			else if (field.startsWith("size=")) {
				size = field.substring(5);
			}
		}
		String data = pBody.substring(datas + 7);
		if (email == null || email.isEmpty() || size == null || !size.equals(String.valueOf(data.length()))) {
			throw new IllegalArgumentException("email or size missing or wrong");
		}
		return new String[] { email, data };
	}

	private String saveJob(String pEmail, String pData) throws IOException {
		int job = 1;
		while (getJobFile(job).exists()) {
			job++;
		}
		List<String[]> processes = new ArrayList<String[]>();
		int produce = 0;
		for (String line : pData.split("\n")) {
			String[] field = line.split("\t", -1);
			if (field[0].equals("ANCOPLUS") || field[0].equals("ZEUS")) {
				if (field.length < 6) {
					throw new IllegalArgumentException("short line: " + line);
				}
				produce++;
				addProcesses(processes, job * 100 + produce, field);
			}
			else if (!field[0].equals("PRJ") && !field[0].isEmpty()) {
				throw new IllegalArgumentException("unknown line: " + line);
			}
		}
		if (produce == 0) {
			throw new IllegalArgumentException("no positions");
		}

		StringBuilder answer = new StringBuilder();
		StringBuilder stored = new StringBuilder("# owner\n" + pEmail + "\n# job\n" + pData.trim() + "\n# processes\n");
		TreeSet<String> workItems = new TreeSet<String>();
		TreeSet<Integer> diameters = new TreeSet<Integer>();
		int id = job * 1000;
		for (String[] process : processes) {
			id++;
			process[4] = String.valueOf(id);
			String record = String.join("\t", process);
			answer.append("RESOURCE_" + id + "=" + record + "\n");
			stored.append(record + "\n");
			workItems.add(process[0]);
			if (!process[8].equals("0")) {
				diameters.add(Integer.valueOf(process[8]));
			}
		}
		for (String workItem : workItems) {
			answer.append("WORKRESOURCES_" + workItem + "=" + workItem + "\t" + WORK_RESOURCES.get(workItem) + "\n");
		}
		answer.append("WORKITEMS=" + String.join("\t", workItems) + "\n");
		answer.append("DIAMETERS=");
		for (Integer diameter : diameters) {
			answer.append(diameter + "\t");
		}
		answer.append("\n");
		Files.write(getJobFile(job).toPath(), stored.toString().getBytes(StandardCharsets.UTF_8));
		return answer.toString();
	}

	/**
	 * The processes of a job line (ANCOPLUS: pos, fe, feR, article, count, weight, anchors, DA, H
	 * [, mounting steel D, L, U, length, length with U]; ZEUS: pos, fe, feR, type, count).
	 */
	private static void addProcesses(List<String[]> pProcesses, int pProduce, String[] pField) {
		String fe = pField[2] + "/" + pField[3];
		int count = (int) Math.round(number(pField[5]));
		if (pField[0].equals("ZEUS")) {
			pProcesses.add(process("ZEUS", pProduce, fe, "ZEUS " + pField[4], count, 0, 0));
			return;
		}
		if (pField.length < 10) {
			throw new IllegalArgumentException("short ANCOPLUS line");
		}
		int anchors = count * (int) number(pField[7]);
		if (anchors > 0) {
			pProcesses.add(process("ANCHOR", pProduce, fe, "Anchor", anchors, (int) number(pField[9]), (int) number(pField[8])));
		}
		if (pField.length >= 15 && number(pField[10]) > 0 && number(pField[13]) > 0) {
			int diameter = (int) number(pField[10]);
			int length = (int) number(pField[13]);
			int lengthU = (int) number(pField[14]);
			if (lengthU == length) {
				pProcesses.add(process("MOUNTING_STEEL", pProduce, fe, "Mounting steel", 2 * count, length, diameter));
			}
			else {
				pProcesses.add(process("MOUNTING_STEEL", pProduce, fe, "Mounting steel", count, length, diameter));
				if (lengthU > 0) {
					pProcesses.add(process("MOUNTING_STEEL", pProduce, fe, "Mounting steel U", count, lengthU, diameter));
				}
			}
		}
		pProcesses.add(process("ASSEMBLY", pProduce, fe, "ancoPLUS " + pField[4], count, 0, 0));
	}

	/** A process record; its id (index 4) is set when it is stored. */
	private static String[] process(String pWorkItem, int pProduce, String pFe, String pDescription, int pCount,
			int pLength, int pDiameter) {
		String performId = WORK_RESOURCES.get(pWorkItem).split("\t")[0];
		return new String[] { pWorkItem, performId, String.valueOf(pProduce), pFe, "0", pDescription,
			String.valueOf(pCount), String.valueOf(pLength), String.valueOf(pDiameter), "0", "0" };
	}

	private String confirmJob(String pEmail, String pData) throws IOException {
		File file = null;
		for (String line : pData.split("\n")) {
			String[] field = line.split("\t", -1);
			if (field.length != 13) {
				throw new IllegalArgumentException("confirmation line expected: " + line);
			}
			long process = Long.parseLong(field[0]) != 0 ? Long.parseLong(field[0]) : Long.parseLong(field[1]);
			File job = getJobFile((int) (process / 1000));
			if (file != null && !file.equals(job)) {
				throw new IllegalArgumentException("processes of several jobs");
			}
			file = job;
		}
		if (file == null || !file.isFile()) {
			throw new IllegalStateException("job not found");
		}
		List<String> stored = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		if (!stored.get(1).equals(pEmail)) {
			throw new IllegalStateException("job not found");
		}
		Files.write(file.toPath(), ("# confirmation\n" + pData.trim() + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
		return "";
	}

	private static double number(String pText) {
		try {
			return Double.parseDouble(pText.trim());
		}
		catch (NumberFormatException ex) {
			throw new IllegalArgumentException("number expected: " + pText);
		}
	}
}
