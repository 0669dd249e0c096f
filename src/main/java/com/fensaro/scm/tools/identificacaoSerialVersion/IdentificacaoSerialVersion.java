/*
 * Walks a directory tree, by default \p2k\bin\, for .class files whose path contains com\fensaro\,
 * and turns each one into a "serialver <dotted class name>" line. listaArquivos collects these
 * lines, gravaArquivo writes them into one batch file plus a second batch file that calls the
 * first with its output redirected to a temp file, and executaBat runs that second file through
 * cmd.exe. formataResultado then copies the lines starting "com." from the temp file into a final
 * result file and deletes the temp file. The steps must run in this order because each one reads
 * the file the previous step wrote, at paths held in the shared instance fields.
 */
package com.fensaro.scm.tools.identificacaoSerialVersion;

import com.fensaro.scm.exceptions.ExcecaoExecucaoBat;
import com.fensaro.scm.exceptions.ExcecaoFiltragemArquivo;
import com.fensaro.scm.exceptions.ExcecaoFormatoInvalido;
import com.fensaro.scm.exceptions.ExcecaoGravacaoArquivo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Vector;

public class IdentificacaoSerialVersion {

	/**
	 * Accepts every directory, so the recursion can descend, and also any file ending ".class"
	 * whose full path contains the marker; the marker is matched anywhere in the path, including
	 * the parent directories.
	 */
	public class Filtro implements FilenameFilter {
		private String nomeFiltro = ".class";
		private static final String FILTRO_CLASSE = "com\\fensaro\\";

		public String getFiltro() {
			return FILTRO_CLASSE;
		}
		/**
		 * @see java.io.FilenameFilter#accept(File, String)
		 */
		
		public boolean accept(File dir, String nome) {
			// The path is rebuilt from dir and name because isDirectory needs the real file, and
			// the marker test needs the parent directories in the string.
			String arquivo = dir.getPath()+ File.separator +nome;
			File f = new File(arquivo);
			if(f.isDirectory() || (arquivo.endsWith(nomeFiltro) && arquivo.indexOf(FILTRO_CLASSE) != -1)) return true;
			
			return false;
		}

		Filtro() {}
	}

	private Filtro filtro = new Filtro();

	private static final String DIR_RAIZ = "\\p2k\\";
	/**
	 * The path fields are concatenated once, in declaration order, when the object is built, so
	 * setDirRaiz changes only dirRaiz; dirExecucao, dirBusca and the file paths keep the default
	 * prefix unless they are set directly.
	 */
	private String dirRaiz = DIR_RAIZ;

	private static final String DIR_EXECUCAO = "bin\\";
	private String dirExecucao = dirRaiz + DIR_EXECUCAO;

	private static final String COMANDO = "serialver ";
	private String comando = COMANDO;

	private static final String DIR_BUSCA = "bin\\";
	/**
	 * dirBusca holds every generated file and is the directory both batch files cd into.
	 */
	private String dirBusca = dirRaiz + DIR_BUSCA;

	private static final String ARQUIVO = "idSerialClasses.bat";
	private String arquivo = dirBusca + ARQUIVO;

	private static final String ARQUIVO_CALL = "idSerial.bat";
	private String arquivoCall = dirBusca + ARQUIVO_CALL;

	private static final String ARQUIVO_RES = "temp.txt";
	private String arquivoRes = dirBusca + ARQUIVO_RES;

	private static final String ARQUIVO_FINAL = "serialUIDClasses.txt";
	private String arquivoFinal = dirBusca + ARQUIVO_FINAL;

	private static final String MSG_01 = "A filtragem não recuperou arquivos com o filtro \n especificado no diretório de busca especificado.";

	private static final String MSG_02 = "Houve problemas durante a identificação do serialVersionUID das classes";

	private static final String MSG_03 = "O formato dos arquivos filtrados está inválido ";

	private static final String MSG_04 = "Houve problemas com o processo de identificação de serialVersionUID.";

	private static final String MSG_05 = "Houve problemas na formatação do arquivo de resultado.";

	private static final String MSG_06 = "Houve problemas na geração do arquivo de identificação de serialVersionUID.";

	private static final String MSG_07 = "Houve problemas na geração do arquivo de temporário de identificação de serialVersionUID.";
	
	/**
	 * Deletes the previous temp result first, so formataResultado cannot read output left by an
	 * earlier run; start /WAIT makes cmd block until the batch ends, so waitFor covers the whole
	 * batch.
	 */
	private void executaBat(String arquivo)	throws ExcecaoExecucaoBat {
		try {	
			System.out.println("---> arqivo res -> "+getArquivoRes());
			
			File f = new File(getArquivoRes());
			if(f.exists())
				f.delete();
			
			System.out.println("---> vai executar o bat");
			
			Runtime execucao = Runtime.getRuntime();
			Process p = execucao.exec("cmd.exe /C start /MIN /WAIT " + arquivo);
			p.waitFor();
			
			System.out.println("---> vai formatar o resultado");			
			// formataResultado returns an empty string instead of throwing when it fails, so here
			// a failure only shows up in the printed path.
			String arq = formataResultado();
			System.out.println("---> ARQUIVO FINAL -> "+arq);
				
		} catch (IOException e) {
			// An I/O failure is reported with the fixed MSG_02 text, while the other failures pass
			// on their own message.
			throw new ExcecaoExecucaoBat(MSG_02);
		} catch (InterruptedException e) {
			throw new ExcecaoExecucaoBat(e.getMessage());
		} catch (ExcecaoFormatoInvalido e) {
			throw new ExcecaoExecucaoBat(e.getMessage());
		}
	}

	private String formataNomeArquivo(String arquivo)	throws ExcecaoFormatoInvalido {
		String retorno = "";

		// Precondition: the path must contain the filter marker, otherwise substring would get
		// index -1.
		if (arquivo.indexOf(filtro.getFiltro()) == -1)
			throw new ExcecaoFormatoInvalido(MSG_03);

		String temp = filtro.getFiltro();
		// Keeps the path from the "com\csi\" marker up to the last dot, then turns backslashes
		// into dots. For example "\p2k\bin\com\csi\a\B.class" becomes "serialver com.fensaro.a.B" plus
		// a newline. COMANDO is used here, not the comando field, so setComando has no effect on
		// this line.
		retorno = arquivo.substring(arquivo.indexOf(temp), arquivo.lastIndexOf("."));
		retorno = retorno.replace('\\', '.');
		retorno = COMANDO + retorno + "\n";

		return retorno;
	}

	/**
	 * Every exception, including the ExcecaoFormatoInvalido thrown inside, reaches the outer
	 * catch, which prints it and returns "", so callers never see that checked exception from
	 * here.
	 */
	private String formataResultado() throws ExcecaoFormatoInvalido {

		try {
			// le o arquivo temp
			File f = new File(getArquivoRes());

			// cria o arquivo de saida
			File f2 = new File(getArquivoFinal());
			System.out.println("--formatando arquivo " + getArquivoRes() + " caminho " + f.getAbsolutePath());
			System.out.println("--formatando arquivo " + getArquivoFinal()+ " caminho " + f2.getAbsolutePath());

			// A missing temp file means the batch did not produce its redirected output.
			if (!f.exists())
				throw new ExcecaoFormatoInvalido();

			try {
				if (f2.exists())
					f2.delete();

				f2.createNewFile();
				System.out.println("--formatando arquivo 3");

				FileWriter fw = new FileWriter(f2);
				BufferedWriter bw = new BufferedWriter(fw);

				System.out.println("--formatando arquivo 4");

				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);

				String linha = br.readLine();
				while (linha != null) {
					// Only lines beginning with "com." are copied; echoed commands, blank lines
					// and other console output are dropped.
					if (!linha.startsWith("com."))
						;
					else {
						bw.write(linha + "\n");
						bw.flush();
					}
					linha = br.readLine();
				}
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new ExcecaoFormatoInvalido(MSG_05);
			}

			// The temp file is deleted only after a full copy; after an IOException it stays on
			// disk.
			f.delete();

			return f2.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public java.lang.String getArquivo() {
		return arquivo;
	}

	public java.lang.String getArquivoCall() {
		return arquivoCall;
	}

	public java.lang.String getArquivoFinal() {
		return arquivoFinal;
	}

	public java.lang.String getArquivoRes() {
		return arquivoRes;
	}

	public java.lang.String getComando() {
		return comando;
	}

	public String getDirExecucao() {
		return dirExecucao;
	}

	public String getDirRaiz() {
		return dirRaiz;
	}

	public com.fensaro.scm.tools.identificacaoSerialVersion.IdentificacaoSerialVersion.Filtro getFiltro() {
		return filtro;
	}

	/**
	 * The first file cds into dirBusca and runs every serialver line; the second cds, calls the
	 * first with stdout redirected to arquivoRes, then exits so the minimised window closes. The
	 * method returns the path of the second file, which executaBat runs.
	 */
	private String gravaArquivo(String[] v) throws ExcecaoGravacaoArquivo {
		File f = null;
		File f2 = null;

		try {
			f = new File(getArquivo());
			if (f.exists())
				f.delete();

			f.createNewFile();

			FileOutputStream fo = new FileOutputStream(f);
			BufferedOutputStream bo = new BufferedOutputStream(fo);
		
			bo.write(("cd " + getDirBusca() + " \n").getBytes());
			bo.flush();
			
			for (int i = 0; i < v.length; i++) {
				// Each entry already ends in "\n" (added by formataNomeArquivo), so it is written
				// unchanged.
				bo.write(v[i].getBytes());
				bo.flush();
			}
		} catch (IOException e) {
			throw new ExcecaoGravacaoArquivo(MSG_07);
		}

		try {

			f2 = new File(getArquivoCall());
			if (f2.exists())
				f2.delete();
			f2.createNewFile();

			FileOutputStream fo = new FileOutputStream(f2);
			BufferedOutputStream bo = new BufferedOutputStream(fo);

			String comando = "cd " + getDirBusca() + " \n";
			bo.write(comando.getBytes());
			bo.flush();

			comando = "call " + getArquivo() + " > " + getArquivoRes() + "\n";
			bo.write(comando.getBytes());
			bo.flush();
			
			// "exit" is written without a trailing newline, unlike the other lines.
			comando = "exit";
			bo.write(comando.getBytes());
			bo.flush();

		} catch (IOException e) {
			throw new ExcecaoGravacaoArquivo(MSG_06);
		}
		return f2.getPath();
	}

	/**
	 * Public entry point: scans getDirExecucao and rethrows each step's checked exception as
	 * ExcecaoIdentificacaoSerialVersion with the same message. With the default fields, the scan
	 * root and dirBusca are both \p2k\bin\.
	 */
	public void identificaSerialVersion() throws ExcecaoIdentificacaoSerialVersion {
		File f = new File(getDirExecucao());

		try {
			System.out.println("---> dirExecucao: "+getDirExecucao());
			Vector v = listaArquivos(f.getPath());
			System.out.println("---> listou arquivos");
			String[] vetor = new String[v.size()];
			System.out.println("---> listou arquivos2");
			// The raw Vector holds the formatted command lines; it is copied into a String[]
			// because gravaArquivo takes an array.
			v.copyInto(vetor);
			System.out.println("---> gravando arquivos");
			String arquivo = gravaArquivo(vetor);
			System.out.println("---> gravou arquivos");
			executaBat(arquivo);
			System.out.println("---> executou bat");
			
		} catch (ExcecaoFiltragemArquivo e) {
			e.printStackTrace();
			throw new ExcecaoIdentificacaoSerialVersion(e.getMessage());
		} catch (ExcecaoGravacaoArquivo e) {
			e.printStackTrace();
			throw new ExcecaoIdentificacaoSerialVersion(e.getMessage());
		} catch (ExcecaoExecucaoBat e) {
			e.printStackTrace();
			throw new ExcecaoIdentificacaoSerialVersion(e.getMessage());
		}
	}

	/**
	 * For a directory, lists its children through the filter, recurses into each and appends the
	 * results; for a file, returns a single formatted line. For example, a tree holding
	 * com\fensaro\a\B.class and x.txt yields one line, because x.txt is filtered out. An accepted
	 * directory with no matches adds nothing, so a tree without matches gives an empty Vector, not
	 * an exception.
	 */
	private Vector listaArquivos(String path) throws ExcecaoFiltragemArquivo {
		Vector v = new Vector();

		File f = new File(path);

		if (f.isDirectory()) {
			File[] fs = f.listFiles(filtro);
			for (int i = 0; i < fs.length; i++) {
				Vector v2 = listaArquivos(fs[i].getPath());
				for (int j = 0; j < v2.size(); j++) {
					v.add(v2.elementAt(j));
				}
			}
		} else {
			// Children come from listFiles and so exist; this check matters mainly for the
			// top-level path, where an empty or nonexistent path raises MSG_01.
			if (f.getPath().trim().equalsIgnoreCase("") ||!f.exists())
				throw new ExcecaoFiltragemArquivo(MSG_01);
			else {
				try {
					v.add(formataNomeArquivo(f.getPath()));
				} catch (ExcecaoFormatoInvalido e) {
					throw new ExcecaoFiltragemArquivo(e.getMessage());
				}
			}
		}
		return v;
	}

	/**
	 * Runs the same pipeline as identificaSerialVersion, but from the fixed root \p2k\bin\; it
	 * silently does nothing if that is not a directory, and prints any Throwable.
	 */
	public static void main(String[] args) {
		try {
			File f = new File("\\p2k\\bin\\");
			IdentificacaoSerialVersion i = new IdentificacaoSerialVersion();
			if (f.isDirectory()) {
				Vector v = i.listaArquivos(f.getPath());
				String[] vetor = new String[v.size()];
				v.copyInto(vetor);
				String arquivo = i.gravaArquivo(vetor);
				i.executaBat(arquivo);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public String getDirBusca() {
		return dirBusca;
	}

	public void setArquivo(java.lang.String newArquivo) {
		arquivo = newArquivo;
	}

	public void setArquivoCall(java.lang.String newArquivoCall) {
		arquivoCall = newArquivoCall;
	}

	public void setArquivoFinal(java.lang.String newArquivoFinal) {
		arquivoFinal = newArquivoFinal;
		
		System.out.println("Arquivo setando -> "+newArquivoFinal);
	}

	public void setArquivoRes(java.lang.String newArquivoRes) {
		arquivoRes = newArquivoRes;
	}

	public void setComando(java.lang.String newComando) {
		// Only the comando field changes; the generated lines use the COMANDO constant.
		comando = newComando;
	}

	public void setDirExecucao(String newDirExecucao) {
		dirExecucao = newDirExecucao;
	}

	public void setDirRaiz(String newDirRaiz) {
		// The dependent paths are not rebuilt from the new root.
		dirRaiz = newDirRaiz;
	}

	public void setFiltro(com.fensaro.scm.tools.identificacaoSerialVersion.IdentificacaoSerialVersion.Filtro newFiltro) {
		filtro = newFiltro;
	}
}
