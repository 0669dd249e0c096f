/*
 * Generates the Java source of a JNA-backed wrapper class by reflecting over the
 * IntBibliotecaBemaFI interface. main asks before overwriting an existing output file. It then
 * writes a fixed header: imports, a singleton accessor, a native buffer pool, a logging switch and
 * library load/unload code. After that it emits one delegating method per interface method.
 * getImports and main share the Class cached in classeIntBibliotecaBemaFI, which is loaded on
 * first use through carregarClasse, and every emitted line goes through print or println to the
 * one PrintWriter opened in main.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.util.Console;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Esta classe foi desenvolvida para gerar automaticamente o wrapper
 * da biblioteca Bematech BemaFI.
 * Gera, a partir da interface <code>IntBibliotecaBemaFI</code>, uma
 * implementacao que delega cada funcao a biblioteca, incluindo logs
 * do tempo de execucao e do retorno de cada funcao.
 * Ao executar esta classe, o arquivo do wrapper e' gravado em
 * <code>CAMINHO_ARQ_WRAPPER</code>.
 */
public class GeradorWrapperBibBemaFI {
	private final static String LINE_FEED = "\r";
	private final static String PACOTE_WRAPPER = "com.fensaro.devices.bematech.bemafi";
	private final static String CLASSE_WRAPPER = "WrapperBibBemaFI";
	/**
	 * Relative to the working directory, and the directory must already exist, since the
	 * FileWriter opened in main does not create parent directories.
	 */
	private final static String CAMINHO_ARQ_WRAPPER = "fontes/devices/com/fensaro/devices/bematech/bemafi/";
	private final static String NOME_ARQ_WRAPPER = CLASSE_WRAPPER + ".java";
	
	/**
	 * Metodo principal que inicia a geracao do wrapper.
	 */
	public static void main(String[] args) {
		File arqWrapper = new File(CAMINHO_ARQ_WRAPPER + NOME_ARQ_WRAPPER);
		if (arqWrapper.exists()) {
			String confirma = Console.leString("Ja' existe um arquivo wrapper, deseja substitui-lo? ");
			// Any reply other than S, compared after trimming and ignoring case, exits with status
			// 0 before anything is deleted.
			if (!confirma.trim().equalsIgnoreCase("S")) {
				System.out.println("Abortado!");
				System.exit(0);
			}
		}
		// Reached only when no file existed or the user confirmed; on a missing file delete just
		// returns false and the FileWriter below creates it.
		arqWrapper.delete();
		
		PrintWriter pw = null;
		try {
			// Fails when the directory is missing or not writable; the stack trace is printed and
			// the program exits with status 1 without generating anything.
			pw = new PrintWriter(new FileWriter(arqWrapper));
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		try {
			println(pw, "package " + PACOTE_WRAPPER + ";");
			println(pw, "");
			println(pw, "import com.fensaro.util.CSIDebug;");
			println(pw, "import com.fensaro.util.SystemUtil;");
			println(pw, "import com.sun.jna.Memory;");
			println(pw, "import com.sun.jna.Native;");
			println(pw, "import com.sun.jna.NativeLibrary;");
			// Imports:
			Set imports = getImports();
			Iterator it = imports.iterator();
			while (it.hasNext()) {
				String nome = (String)((Map.Entry)it.next()).getValue();
				println(pw, "import " + nome + ";");
			}
			println(pw, "");
			println(pw, "/**");
			println(pw, " * Wrapper singleton para a inst" + (char)0x00E2 + "ncia da biblioteca Bematech BemaFI.");
			println(pw, " * Esta classe permite a implementa" + (char)0x00E7 + (char)0x00E3 + "o de tratamentos customizados para cada");
			println(pw, " * fun" + (char)0x00E7 + (char)0x00E3 + "o da biblioteca.");
			println(pw, " * Al" + (char)0x00E9 + "m de garantir uma refer" + (char)0x00EA + "ncia " + (char)0x00FA + "nica " + (char)0x00E0 + " biblioteca Bematech BemaFI, permitindo");
			println(pw, " * que a bibioteca seja descarregada da mem" + (char)0x00F3 + "ria corretamente, disponibiliza");
			println(pw, " * recursos de logging adicionais para cada fun" + (char)0x00E7 + (char)0x00E3 + "o da biblioteca.");
			println(pw, " *");
			println(pw, " * ATENCAO!!!! ATENCAO!!! ATENCAO!!!");
			println(pw, " * Esta classe foi gerada automaticamente pela classe");
			println(pw, " * <code>GeradorWrapperBibBemaFI</code> e, preferencialmente, n" + (char)0x00E3 + "o deve ser ");
			println(pw, " * modificada manualmente, sob o risco de ser sobrescrita posteriormente.");
			println(pw, " *");
			println(pw, " * @author Autor Exemplo");
			println(pw, " */");
			// The generated class is final and package-private, so only code in the wrapper
			// package can reach it, and it must implement every interface method emitted below.
			println(pw, "final class " + CLASSE_WRAPPER + " implements IntBibliotecaBemaFI {");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Tamanhos de buffers fixos.");
			println(pw, "	 */");
			println(pw, "	private static final int TAM_BUF_G = 4096;  // buffer grande");
			println(pw, "	private static final int TAM_BUF_P = 128;   // buffer pequeno");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Nome desta classe, para uso em logging.");
			println(pw, "	 */");
			println(pw, "	private static String logSrc = \"" + CLASSE_WRAPPER + "\";");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Inst" + (char)0x00E2 + "ncia singleton deste wrapper.");
			println(pw, "	 */");
			println(pw, "	private static " + CLASSE_WRAPPER + " wrapper = null;");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Indica se o sistema operacional em quest" + (char)0x00E3 + "o " + (char)0x00E9 + " Linux (true) ou n" + (char)0x00E3 + "o (false).");
			println(pw, "	 */");
			println(pw, "	private static boolean isLinux = System.getProperty(\"os.name\").");
			println(pw, "			toUpperCase().indexOf(\"LINUX\") >= 0;");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Buffer fixo grande para recebimento de dados da impressora.");
			println(pw, "	 * Obs.: O buffer " + (char)0x00E9 + " fixo porque observou-se que a aloca" + (char)0x00E7 + (char)0x00E3 + "o de buffers de");
			println(pw, "	 * mem" + (char)0x00F3 + "ria nativos com muita frequ" + (char)0x00EA + "ncia ocasiona instabilidade no JNA.");
			println(pw, "	 */");
			println(pw, "	private static Memory bufG = new Memory(TAM_BUF_G);");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Pool de buffers fixos pequenos para recebimento de dados da impressora.");
			println(pw, "	 * Obs.: Os buffers s" + (char)0x00E3 + "o fixos porque observou-se que a aloca" + (char)0x00E7 + (char)0x00E3 + "o de buffers");
			println(pw, "	 * de mem" + (char)0x00F3 + "ria nativos com muita frequ" + (char)0x00EA + "ncia ocasiona instabilidade no JNA.");
			println(pw, "	 */");
			println(pw, "	private static Memory bufP[] = new Memory[] {");
			println(pw, "		new Memory(TAM_BUF_P), new Memory(TAM_BUF_P),");
			println(pw, "		new Memory(TAM_BUF_P), new Memory(TAM_BUF_P),");
			println(pw, "		new Memory(TAM_BUF_P), new Memory(TAM_BUF_P) };");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * " + (char)0x00CD + "ndice que indica o pr" + (char)0x00F3 + "ximo buffer pequeno a ser utilizado.");
			println(pw, "	 */");
			println(pw, "	private static int indBufP = 0;");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Inst" + (char)0x00E2 + "ncia da biblioteca BemaFI associada ao wrapper.");
			println(pw, "	 */");
			println(pw, "	private IntBibliotecaBemaFI bibBemaFI = null;");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Indica se o log est" + (char)0x00E1 + " habilitado ou n" + (char)0x00E3 + "o.");
			println(pw, "	 */");
			println(pw, "	private boolean logHabilitado = false;");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Obt" + (char)0x00E9 + "m um buffer fixo para recebimento de dados.");
			println(pw, "	 */");
			println(pw, "	public static synchronized Memory getBuffer(int size) {");
			// In the generated getBuffer, requests of up to TAM_BUF_P bytes rotate through the six
			// small buffers, while larger ones all share bufG. For example, the sixth small
			// request moves indBufP to 6, the wrap resets it to 0, and the seventh reuses bufP[0].
			// Each buffer is cleared before it is handed out, and the synchronized modifier keeps
			// the increment and wrap together.
			println(pw, "		Memory ret = (size <= TAM_BUF_P) ? bufP[indBufP++] : bufG;");
			println(pw, "		if (indBufP == bufP.length) indBufP = 0;");
			println(pw, "		ret.clear();");
			println(pw, "		return ret;");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Identifica se o log est" + (char)0x00E1 + " habilitado ou n" + (char)0x00E3 + "o.");
			println(pw, "	 */");
			println(pw, "	public boolean isLogHabilitado() {");
			println(pw, "		return logHabilitado;");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Habilita ou desabilita o log.");
			println(pw, "	 */");
			println(pw, "	public void setLogHabilitado(boolean logHab) {");
			println(pw, "		logHabilitado = logHab;");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Loga uma linha de informa" + (char)0x00E7 + (char)0x00E3 + "o caso o log esteja habilitado.");
			println(pw, "	 *");
			println(pw, "	 * @param linha A linha a ser logada.");
			println(pw, "	 */");
			println(pw, "	private void log(String linha) {");
			println(pw, "		if (!logHabilitado) return;");
			println(pw, "		CSIDebug.println(linha);");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Aloca recursos necess" + (char)0x00E1 + "rios para o funcionamento do Wrapper.");
			println(pw, "	 */");
			println(pw, "	private void alocarRecursos() {");
			println(pw, "		String logMsg = logSrc + \"::alocarRecursos() -> \";");
			println(pw, "");
			println(pw, "		String nomeLib = obterNomeLib();");
			println(pw, "		log(logMsg + \"carregando '\" + nomeLib + \"'...\");");
			// An UnsatisfiedLinkError from loading the name chosen by obterNomeLib is not caught,
			// so it propagates through the constructor and getInstancia to the caller.
			println(pw, "		bibBemaFI = (IntBibliotecaBemaFI) Native.loadLibrary(nomeLib,");
			println(pw, "				IntBibliotecaBemaFI.class);");
			println(pw, "		log(logMsg + \"'\" + nomeLib + \"' carregada com sucesso\");");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Cria um wrapper para a inst" + (char)0x00E2 + "ncia da biblioteca BemaFI.");
			println(pw, "	 */");
			println(pw, "	public " + CLASSE_WRAPPER + "() throws UnsatisfiedLinkError {");
			println(pw, "		String logMsg = logSrc + \" -> \";");
			println(pw, "");
			println(pw, "		log(logMsg + \"alocando recursos...\");");
			println(pw, "		alocarRecursos();");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Obt" + (char)0x00E9 + "m o wrapper singleton da biblioteca BemaFI.");
			println(pw, "	 */");
			println(pw, "	public synchronized static " + CLASSE_WRAPPER + " getInstancia() throws");
			println(pw, "			UnsatisfiedLinkError {");
			// The instance is created lazily under the class lock; once liberarRecursos clears
			// wrapper, the next call builds a new one and loads the library again.
			println(pw, "		if (wrapper == null) {");
			println(pw, "			wrapper = new " + CLASSE_WRAPPER + "();");
			println(pw, "		}");
			println(pw, "		return wrapper;");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Obt" + (char)0x00E9 + "m o nome da bibioteca Bematech baseado no sistema operacional em uso.");
			println(pw, "	 */");
			println(pw, "	private static String obterNomeLib() {");
			println(pw, "		if (isLinux) {");
			println(pw, "			if (SystemUtil.isUbuntu()) {");
			println(pw, "				return \"bemafiscal_ubuntu10\";");
			println(pw, "			}");
			println(pw, "			else {");
			println(pw, "				return \"bemafiscal\";");
			println(pw, "			}");
			println(pw, "		}");
			println(pw, "		return \"BemaFI32\";");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**");
			println(pw, "	 * Libera os recursos utilizados por este wrapper.");
			println(pw, "	 * Isto invalida esta inst" + (char)0x00E2 + "ncia.");
			println(pw, "	 */");
			println(pw, "	public synchronized void liberarRecursos() {");
			println(pw, "		String logMsg = logSrc + \"::liberarRecursos() -> \";");
			println(pw, "");
			println(pw, "		if (bibBemaFI == null) {");
			println(pw, "			log(logMsg + \"recursos ja' liberados...\");");
			println(pw, "			return;");
			println(pw, "		}");
			println(pw, "");
			println(pw, "		String nomeLib = obterNomeLib();");
			println(pw, "		log(logMsg + \"descarregando '\" + nomeLib + \"'...\");");
			// The reference is dropped before the NativeLibrary is disposed and the singleton is
			// cleared, so an old instance stays unusable: its delegating methods take the null
			// branch and return defaults.
			println(pw, "		bibBemaFI = null;");
			println(pw, "		NativeLibrary.getInstance(nomeLib).dispose();");
			println(pw, "		Runtime.getRuntime().gc();");
			println(pw, "		wrapper = null;");
			println(pw, "		log(logMsg + \"'\" + nomeLib + \"' descarregada com sucesso\");");
			println(pw, "	}");
			println(pw, "");
			println(pw, "	/**************************************************************************");
			println(pw, "	 ********************* M" + (char)0x00C9 + "TODOS DA BIBLIOTECA BEMATECH *********************");
			println(pw, "	 *************************************************************************/");
			println(pw, "");
			
			// getImports has already filled the cache, so this reuses it; the loop covers every
			// public method that getMethods reports for the interface, in reflection's order.
			Method[] metodos = (classeIntBibliotecaBemaFI == null ? (classeIntBibliotecaBemaFI = carregarClasse("com.fensaro.devices.bematech.bemafi.IntBibliotecaBemaFI")) : classeIntBibliotecaBemaFI).getMethods();
			for (int i = 0; i < metodos.length; i++) {
				Method met = metodos[i];
				String nomeMet = met.getName();
				String modMet = Modifier.toString(met.getModifiers());
				int posAbstract = modMet.indexOf("abstract");
				if (posAbstract >= 0) {
					// Modifier.toString yields e.g. "public abstract"; cutting the 8 characters of
					// abstract leaves "public " with a trailing space, which is why modMet is
					// joined directly to the return type when the signature is printed.
					modMet = modMet.substring(0, posAbstract) + modMet.substring(posAbstract + 8);
				}
				// Object types keep only their simple name, e.g. java.lang.String becomes String,
				// so each must be imported. A primitive array such as byte[] is named "[B" by
				// reflection; it has no dot, still starts with "[", and is rebuilt from its
				// component type as byte[].
				String retMet = obterNomeSimplesClasse(met.getReturnType().getName());
				if (retMet.startsWith("[")) {
					retMet = obterNomeSimplesClasse(met.getReturnType().getComponentType().getName()) + "[]";
				}
				boolean modVoid = retMet.indexOf("void") >= 0;
				// Value for the generated early return when the library is not loaded: 0 for
				// numeric primitives, false for boolean, '0' for char and null for reference
				// types.
				String retDefault = "null";
				if (!modVoid) {
					if (retMet.equals("int") || retMet.equals("long") ||
						retMet.equals("byte") || retMet.equals("short") ||
						retMet.equals("float") || retMet.equals("double")) {
						retDefault = "0";
					}
					else if (retMet.equals("boolean")) {
						retDefault = "false";
					}
					else if (retMet.equals("char")) {
						retDefault = "'0'";
					}
				}
				println(pw, "	/**");
				println(pw, "	 * " + nomeMet);
				println(pw, "	 */");
				print(pw, "	" + modMet + retMet + " " + nomeMet + "(");
				String strParams = "";
				Class[] params = met.getParameterTypes();
				for (int j = 0; j < params.length; j++) {
					// Parameters are named p1..pN, and strParams collects the same names for the
					// delegating call; e.g. (int, String) declares "int p1, String p2" and calls
					// "(p1, p2)".
					String nomeParm = "p" + (j + 1);
					strParams += nomeParm;
					String nomeTipoParm = obterNomeSimplesClasse(params[j].getName());
					if (nomeTipoParm.startsWith("[")) {
						nomeTipoParm = obterNomeSimplesClasse(params[j].getComponentType().getName()) + "[]";
					}
					print(pw, nomeTipoParm + " " + nomeParm);
					if (j + 1 < params.length) {
						strParams += ", ";
						print(pw, ", ");
					}
				}
				println(pw, ") {");
				println(pw, "		String logMsg = logSrc + \"::" + nomeMet + "() -> \";");
				println(pw, "		if (bibBemaFI == null) {");
				println(pw, "			log(logMsg + \"Erro! bibBemaFI == null\");");
				// Guards a wrapper whose resources were released, so a call after liberarRecursos
				// logs the error and returns the default instead of calling the native library.
				println(pw, "			return" + (modVoid ? "" : " " + retDefault) + ";");
				println(pw, "		}");
				// Elapsed wall-clock milliseconds around the native call are logged, but only when
				// logging is enabled on the wrapper.
				println(pw, "		long marcador = System.currentTimeMillis();");
				if (modVoid) {
					println(pw, "		bibBemaFI." + nomeMet + "(" + strParams + ");");
				}
				else {
					// A non-void result is kept in retorno so it can be written to the log before
					// being returned unchanged.
					println(pw, "		" + retMet + " retorno = bibBemaFI.\n				" + nomeMet + "(" + strParams + ");");
				}
				println(pw, "		long tempo = System.currentTimeMillis() - marcador;");
				print(pw, "		log(logMsg + \"tempo de execucao = \" + tempo + \"ms\"");
				if (modVoid) {
					println(pw, ");");
				}
				else {
					println(pw, " +\n				\"  /  retorno = \" + retorno);");
					println(pw, "		return retorno;");
				}
				println(pw, "	}");
				println(pw, "");
			}
			
			println(pw, "");
			println(pw, "}");
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		finally {
			// Closing flushes the pending output to the file; an exception from close is ignored.
			try { pw.close(); }
			catch(Exception e) {}
		}
	}
	
	/**
	 * Identifica se o nome da classe deve ser importado ou nao, excluindo as
	 * classes do pacote java.lang e do pacote do wrapper.
	 */
	private static boolean isImportable(String nomeClasse) {
		// Names without a dot, such as the primitives "int" or "void", are rejected, as are
		// java.lang types and types in the wrapper's own package, which need no import.
		boolean ok = nomeClasse.indexOf('.') >= 0;
		ok &= !nomeClasse.startsWith("java.lang");
		ok &= !nomeClasse.startsWith(PACOTE_WRAPPER);
		return ok;
	}
	
	/**
	 * Obtem todas as classes que deverao ser include para a compilacao.
	 * Apenas as classes ainda nao inclusas sao retornadas.
	 */
	private static Set getImports() {
		// Keying by fully qualified name removes duplicates, so a type used in many signatures
		// produces a single import.
		Map retorno = new HashMap();
		
		Method[] metodos = (classeIntBibliotecaBemaFI == null ? (classeIntBibliotecaBemaFI = carregarClasse("com.fensaro.devices.bematech.bemafi.IntBibliotecaBemaFI")) : classeIntBibliotecaBemaFI).getMethods();
		for (int i = 0; i < metodos.length; i++) {
			String nome = metodos[i].getReturnType().getName();
			if (isImportable(nome)) {
				retorno.put(nome, nome);
			}
			Class[] params = metodos[i].getParameterTypes();
			for (int j = 0; j < params.length; j++) {
				nome = params[j].getName();
				if (isImportable(nome)) {
					retorno.put(nome, nome);
				}
			}
		}
		return retorno.entrySet();
	}
	
	/**
	 * Imprimi uma linha no <code>PrintWriter</code> especificado.
	 */
	private static void println(PrintWriter pw, String linha) {
		// Every line gets LINE_FEED appended, unlike print, which the signature builder uses to
		// assemble one line in pieces.
		pw.write(linha + LINE_FEED);
	}
	
	/**
	 * Imprimi uma linha (sem caractere de line feed) no <code>PrintWriter</code> especificado.
	 */
	private static void print(PrintWriter pw, String linha) {
		pw.write(linha);
	}

	/**
	 * Obtem o nome simplificado de uma classe (sem o pacote).
	 * 
	 * @param nomeClasse Nome completo da classe.
	 * @return Nome simples da classe.
	 */
	private static String obterNomeSimplesClasse(String nomeClasse) {
		int pos = nomeClasse.lastIndexOf('.');
		if (pos >= 0) {
			// A name ending in a dot, or one with no dot such as "int", is returned unchanged;
			// otherwise only the text after the last dot is kept.
			if (pos + 1 < nomeClasse.length()) {
				nomeClasse = nomeClasse.substring(pos + 1);
			}
		}
		return nomeClasse;
	}
	
	/**
	 * Carrega a <code>Class</code> correspondente ao nome de uma classe.
	 */
	static Class carregarClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		}
		catch(ClassNotFoundException e) {
			// Converts the checked exception into an unchecked Error, so callers need no throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cache da classe da interface <code>IntBibliotecaBemaFI</code>.
	 */
	static Class classeIntBibliotecaBemaFI = null;
}
