/*
 * Dumps an object database to a file with Java serialization, reloads it, and checks record counts
 * around both steps. In dump mode it counts the instances of a given class across every segment,
 * writes that count to a text file, then writes the number of roots followed by each root's name
 * and object. In reload mode it reads the saved count, replaces the database with the dumped
 * roots, and counts the class's instances again so both counts can be printed. The dump layout (an
 * Integer count, then alternating String names and root objects) is exactly what reloadDatabase
 * reads, so both methods must change together.
 */
package com.fensaro.util;

import com.odi.Database;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseSegmentEnumeration;
import com.odi.ObjectStore;
import com.odi.Segment;
import com.odi.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Iterator;

public class DumpReload {
	/**
	 * The path starts at the file separator, so on Unix it is "/p2k/temp/dumpResult.txt";
	 * dumpDatabase writes the count here and reload reads it back.
	 */
	static final String NOME_ARQUIVO_RESULTADO = File.separator + "p2k" + File.separator
			+ "temp" + File.separator + "dumpResult.txt";

	/**
	 * @return A quantidades de registro salvos.
	 */
	static int getQuantidadeRegistrosSalvos() {
		// Busca a quantidade de Registros esperadas.
		System.out
				.println("Lendo informacoes do arquivo: " + NOME_ARQUIVO_RESULTADO);

		File arquivo = new File(NOME_ARQUIVO_RESULTADO);

		String quantidadeRegistrosTemp = ReadWriteTextFile.getContents(arquivo);
		System.out.println("Conteudo do arquivo(1): " + quantidadeRegistrosTemp);
		int quantidadeRegistrosSalvas = 0;
		// A null content or text that is not an integer after trimming gives 0; for example "
		// 42\n" yields 42, while "abc" yields 0 and prints a stack trace.
		if (null != quantidadeRegistrosTemp) {
			try {
				System.out.println("Conteudo do arquivo(2): "
						+ quantidadeRegistrosTemp.trim());
				quantidadeRegistrosSalvas = Integer.parseInt(quantidadeRegistrosTemp
						.trim());
			} catch (Exception e) {
				quantidadeRegistrosSalvas = 0;
				e.printStackTrace();
			}
		}
		return quantidadeRegistrosSalvas;
	}

	public static void main(String[] argv) throws Exception {
		if (argv.length < 2)
			usage();
		else if (argv[0].equalsIgnoreCase("dump")) {
			// dump database to file
			dumpDatabase(argv[1], argv[2], argv[3]);
			System.exit(0);
		} else if (argv[0].equalsIgnoreCase("reload")) {
			// Busca a quantidade de Registros esperadas.
			int quantidadeRegistrosSalvos = getQuantidadeRegistrosSalvos();

			System.out.println("Quantidade esperada de Registros: "
					+ quantidadeRegistrosSalvos);

			// A count of 0 only prints a notice, and the reload still runs.
			if (quantidadeRegistrosSalvos == 0) {
				System.out.println("Nao ha Registros para importar.");
			}

			// Recarrega o banco e determina a quantidade de Registros realmente importadas.
			reloadDatabase(argv[1], argv[2]);
			int quantidadeRegistrosImportado = 0;

			// The recount needs the class name in argv[3]; any Throwable is printed and leaves the
			// imported count at 0.
			try {
				quantidadeRegistrosImportado = getQuantidadeRegistrosBanco(argv[1],
						argv[3]);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// The two counts are only printed; the exit status is 0 whether or not they match.
			System.out.println("Registros no arquivo serializado: "
					+ quantidadeRegistrosImportado + " registros salvos: "
					+ quantidadeRegistrosSalvos);

			System.exit(0);

		} else
			usage();
	}

	static void usage() {
		System.err
				.println("Usage: java DumpReload OPERATION ARGS...\n"
						+ "Operations:\n"
						+ " create DB\n"
						+ " dump FROMDB TOFILE\n"
						+ " reload TODB FROMFILE\n"

		);
		System.exit(1);
	}

	static void dumpDatabase(String dbName, String dumpName, String classBanco)
			throws Exception {
		int quantidadeRegistros = getQuantidadeRegistrosBanco(dbName, classBanco);

		System.out
				.println("DumpReload :: dumpDatabase :: Quantidade de Registros a processar: "
						+ quantidadeRegistros);

		System.out
				.println("DumpReload :: dumpDatabase :: Tentando criar o arquivo: "
						+ NOME_ARQUIVO_RESULTADO);

		File arquivo = new File(NOME_ARQUIVO_RESULTADO);

		// Tenta criar o arquivo de resultado; falhas sao ignoradas
		try {
			// Writing "0" before dumping means a dump that fails later leaves a count of 0, which
			// reload reports as nothing to import.
			arquivo.createNewFile();

			ReadWriteTextFile.setContents(arquivo, "0");
		} catch (IOException e) {
			// Do nothing
		}

		ObjectStore.initialize(null, null);
		Database db = Database.open(dbName, 6);
		FileOutputStream fos = new FileOutputStream(dumpName);
		ObjectOutputStream out = new ObjectOutputStream(fos);

		// The roots are read inside a transaction that is aborted afterwards, so dumping changes
		// nothing in the database.
		Transaction t = Transaction.begin(6);

		Enumeration roots = db.getRoots();
		// This first pass only counts the roots, because the count has to be written ahead of the
		// pairs so reloadDatabase knows how many to read.
		int nRoots = 0;
		while (roots.hasMoreElements()) {
			roots.nextElement();
			nRoots++;
		}
		out.writeObject(new Integer(nRoots));
		roots = db.getRoots();
		while (roots.hasMoreElements()) {
			String rootName = (String) roots.nextElement();
			out.writeObject(rootName);
			Object root = db.getRoot(rootName);
			// The objects reachable from the root are fetched before writeObject serializes the
			// whole graph.
			ObjectStore.deepFetch(root);
			out.writeObject(root);
		}

		System.out.println("DumpReload :: dumpDatabase :: t.abort()");

		t.abort();
		System.out.println("DumpReload :: dumpDatabase :: t.abort()");

		out.flush();
		out.close();

		// Atualiza o arquivo com a quantidade de Registros processadas
		ReadWriteTextFile.setContents(arquivo, quantidadeRegistros + "");
	}

	static void reloadDatabase(String dbName, String dumpName) throws Exception {
		ObjectStore.initialize(null, null);
		try {
			// Any existing database is destroyed and a missing one is ignored, so the roots always
			// go into a freshly created database with octal mode 0644.
			Database.open(dbName, 7).destroy();
		} catch (DatabaseNotFoundException DNFE) { /* do nothing */
		}
		Database db = Database.create(dbName, 0644);
		FileInputStream fis = new FileInputStream(dumpName);
		ObjectInputStream in = new ObjectInputStream(fis);
		Transaction t = Transaction.begin(7);

		int nRoots = ((Integer) in.readObject()).intValue();

		while (nRoots-- > 0) {
			String rootName = (String) (in.readObject());
			Object rootValue = in.readObject();
			System.out.println("Creating " + rootName + " " + rootValue);
			db.createRoot(rootName, rootValue);
		}
		// All roots are committed together in one transaction.
		t.commit();
		db.close();
	}

	public static int getQuantidadeRegistrosBanco(String dbName, String classBanco) {

		System.out.println("dbName " + dbName);
		System.out
				.println("DumpReload :: getQuantidadeRegistrosBanco :: Tentando obter a quantidade de Registros...");
		ObjectStore.initialize(null, null);
		Database db = Database.open(dbName, 6);
		Transaction t = Transaction.begin(6);

		// Conta os objetos da classe informada em todos os segmentos do banco.
		System.out.println("");
		System.out
				.println("DumpReload :: getQuantidadeRegistrosBanco :: leitura de DatabaseSegmentEnumeration");
		System.out.println("");
		DatabaseSegmentEnumeration segs = db.getSegments();

		int quantidadeRegistros = 0;
		// Elements that are not a Segment are skipped; for example, segments holding 3 and 4
		// instances give a total of 7.
		while (segs.hasMoreElements()) {
			Object obj = segs.nextElement();
			if (null != obj)
				System.out.println("DumpReload :: getQuantidadeRegistrosBanco :: obj: "

						+ obj);

			if (obj instanceof Segment) {
				Class classBase = null;
				try {
					classBase = Class.forName(classBanco);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Iterator it = ((Segment) obj).getObjects(classBase);
				while (it.hasNext()) {
					quantidadeRegistros++;
					Object obj2 = it.next();
					System.out
							.println("DumpReload :: getQuantidadeRegistrosBanco :: obj2: "
									+ obj2);
				}
			}
		}

		System.out.println("DumpReload :: getQuantidadeRegistrosBanco :: t.abort()");
		// Counting only reads the data, so the transaction is aborted instead of committed.
		t.abort();
		System.out.println("DumpReload :: getQuantidadeRegistrosBanco :: db.close()");
		db.close();
		return quantidadeRegistros;
	}
}
