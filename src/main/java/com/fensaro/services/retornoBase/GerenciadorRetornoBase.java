/*
 * Manages local zip backups of a set of databases identified by numeric codes, each zip named by a
 * fixed prefix plus the movement date in ddMMyyyy form. backup and restaura shut the listed
 * databases down, compress or extract them through the data manager, and reopen them.
 * getBasesDisponiveis reads those zips back into BackupBase entries sorted by date, and
 * removeBasesAntigas uses that list to delete old ones. downloadBasesSP fetches a backup over FTP,
 * strips the configuration databases from it and stores it under the same naming, so restaura can
 * find it. The backup directory must be set before any of these run, since every local path is
 * built from it.
 */
package com.fensaro.services.retornoBase;

import com.fensaro.components.Componente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.GerenciadorListaBasesBkp;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaListaBasesBkp;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.ClienteFtpComTimeout;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.componentes.InstanciadorMontasComponente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GerenciadorRetornoBase {

	private static final String DIR_DOWNLOAD_TEMP_BASES_SP = "DIR_DOWNLOAD_TEMP_BASES_SP";

	/**
	 * Three minutes in milliseconds (3 × 60 × 1000 = 180000), used in downloadBasesSP when setting
	 * the FTP timeout throws.
	 */
	private static final int DEFAULT_TIME_AOUT_FTP = 3 * 60 * 1000;

	/**
	 * FTP timeout read by downloadBasesSP for its connect, login, download, cd and close calls;
	 * only the private setter changes it.
	 */
	private int tempoTimeoutFtp;

	private static final String IP_SERVIDOR_CONSULTA = "IP_SERVIDOR_CONSULTA";

	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";

	private static final String RESGATEPED_MSG = "RESGATEPED_MSG";

	/**
	 * Codes of the databases that backup and restaura shut down, compress or extract, and reopen;
	 * held as a private copy.
	 */
	private int[] bancos;

	/**
	 * Local directory holding the backup zips; backup, restaura, removeBase, getBasesDisponiveis
	 * and downloadBasesSP all build their paths from it.
	 */
	private String backupDir;

	/**
	 * Remote FTP directory that downloadBasesSP reads from; one trailing slash or backslash is
	 * trimmed before use.
	 */
	private String backupDirNoSP;

	private final IntGerenciadorDados gerenciadorDados;

	/**
	 * Retention window in days used by removeBasesAntigas.
	 */
	private int maxDiasBackup = 10;

	/**
	 * Built lazily by dateFormat() and shared by zipFileName for writing and FiltroArquivo for
	 * parsing, so names are written and read back with the same pattern.
	 */
	private static SimpleDateFormat dateFormat;

	/**
	 * Builds the data manager from a registry component, a factory over that component, and the
	 * XML input handler; the handler's static configuration is applied before the handler is
	 * fetched.
	 */
	private GerenciadorDados criaGerenciadorDados() {
		final ConcentradorCadastrosComponente conCadComp = 
			new ConcentradorCadastrosComponente();

		final InstanciadorMontasComponente instMontas = 
			new InstanciadorMontasComponente(conCadComp);

		ManipuladorEntradasXML.configuraManipuladorEntradas(null, null, 500);
		final IntManipuladorEntradas manipulador = 
			ManipuladorEntradasXML.getManipuladorEntradas();

		final GerenciadorDados gerDados = 
			new GerenciadorDados(instMontas, false, manipulador);

		return gerDados;
	}

	public GerenciadorRetornoBase() {
		this(new int[0]);
	}

	/**
	 * Creates the data manager first, then copies the codes so later edits to the caller's array
	 * don't change which databases are handled. A null array throws NullPointerException.
	 */
	public GerenciadorRetornoBase(int[] bancos) {
		gerenciadorDados = criaGerenciadorDados();
		this.bancos = (int[]) bancos.clone();

	}

	private IntGerenciadorDados getGerenciadorDados() {
		return gerenciadorDados;
	}

	/**
	 * Shuts the databases down, creates the backup directory if it is missing, and compresses
	 * every listed database into one zip named after the component's movement date, then reopens
	 * them. Two runs for the same movement date target the same name.
	 */
	public final void backup(Componente componente)
			throws ExcecaoBancoInvalido, ExcecaoDAL, ExcecaoCompressao,
			IOException {
		fechaBancos(bancos);
		final File diretorioBackup = new File(getBackupDir());
		if (!diretorioBackup.exists()) {
			diretorioBackup.mkdirs();
		}
		final Date date = new Date(componente.getDataMovimento().valorMilissegundos());
		getGerenciadorDados().compactaBasesDadosZipUnico(
								 diretorioBackup.getPath()	+ File.separator +
								 zipFileName(date), bancos);
		abreBancos(bancos);
	}

	public final void restaura(Date date) throws ExcecaoBancoInvalido,
			ExcecaoDAL, ExcecaoArquivoNaoExiste, ExcecaoFalhaDescompactacao,
			ExcecaoNomeArquivoInvalido {
		restaura(date, true);
	}

	/**
	 * Appends "*.zip" to the given name, so "backUpBase" gives "backUpBase*.zip".
	 */
	private String criaMascaraNomeArqPedidoDownload(String nomeArquivo) {

		final StringBuffer srtBufferNomeMasqPedido = new StringBuffer();
		srtBufferNomeMasqPedido.append(nomeArquivo);
		srtBufferNomeMasqPedido.append("*.zip");

		return (srtBufferNomeMasqPedido.toString());
	}

	/**
	 * Downloads one backup zip by name over FTP on port 21 and unpacks it into a temp folder under
	 * a fixed local directory. It drops the operation and component configuration database files
	 * and rezips the rest into the backup directory, named after the movement date plus ".zip".
	 * Any failure is logged and rethrown as a new Throwable. The finally block closes the
	 * connection and deletes the temp folder, the downloaded zip and the extracted files.
	 */
	public final void downloadBasesSP(BackupBase nomeArquivoDownload,
			String ipBackUp, String usuarioBackUp, String senhaBackUp)
			throws Throwable {
		ClienteFtpComTimeout cliFtp = null;
		int tempoTimeOut = 0;
		File dirDestino = null;
		File apagaDownload = null;
		File[] verifica = null;

		try {
			String ipServerUploadFtp = ipBackUp;
			int portaServerUploadFtp = 21;
			String loginFtp = usuarioBackUp;
			String senhaFtp = senhaBackUp;
			String dirFtpDownload = getBackupDirNoSP();
			String dirDestDownload = "\\p2k\\sp\\database\\main\\temporario";
			tempoTimeOut = getTempoTimeoutFtp();

			// Drops one trailing separator before the path goes to the FTP calls, e.g. "/bases/"
			// becomes "/bases".
			if (dirFtpDownload.endsWith("/")) {
				dirFtpDownload = dirFtpDownload.substring(0,
						dirFtpDownload.lastIndexOf('/'));
			} else if (dirFtpDownload.endsWith("\\")) {
				dirFtpDownload = dirFtpDownload.substring(0,
						dirFtpDownload.lastIndexOf('\\'));
			}

			if (dirDestDownload.endsWith("/")) {
				dirDestDownload = dirDestDownload.substring(0,
						dirDestDownload.lastIndexOf('/'));
			} else if (dirDestDownload.endsWith("\\")) {
				dirDestDownload = dirDestDownload.substring(0,
						dirDestDownload.lastIndexOf('\\'));
			}

			File dirArqXML = new File(dirDestDownload);
			if (!dirArqXML.exists()) {
				dirArqXML.mkdirs();
				CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisComponentes :: processaDownloadListasCasamento() :: CRIOU DIR XML");
			}

			CSIDebug.println("GerenciadorRetornoBase::ClienteFtpSinc("
					+ ipServerUploadFtp + "," + portaServerUploadFtp + ")");
			CSIDebug.println("GerenciadorRetornoBase::licitaPedido()::diretorio Origem("
					+ dirFtpDownload + ")");
			CSIDebug.println("GerenciadorRetornoBase::solicitaPedido()::diretorio destino("
					+ dirDestDownload + ")");
			try {
				setTempoTimeoutFtp(-2084901888);
			} catch (Exception e) {
				e.printStackTrace();
				setTempoTimeoutFtp(DEFAULT_TIME_AOUT_FTP);
			}

			cliFtp = new ClienteFtpComTimeout(ipServerUploadFtp,
					portaServerUploadFtp, tempoTimeOut);
			cliFtp.login(loginFtp, senhaFtp, tempoTimeOut);

			cliFtp.download(nomeArquivoDownload.getNomeArquivo(),
					dirFtpDownload, dirDestDownload, tempoTimeOut);
			cliFtp.cd_ok(dirFtpDownload, tempoTimeOut);

			CSIDebug.println("solicitaPedido()::ClienteFtpSinc().list_ok(,"
					+ nomeArquivoDownload.getNomeArquivo() + ")");

			// The archive is unpacked into a "temp" subfolder of the download directory, beside
			// the downloaded zip.
			FormatoCompressao descompressor = FachadaCompressao
					.getFormatoCompressao();
			descompressor.setDiretorioDescompactacao(dirDestDownload
					+ File.separator + "temp");
			descompressor.setNomeArquivo(dirDestDownload + File.separator
					+ nomeArquivoDownload.getNomeArquivo());
			descompressor.descompacta();

			dirDestino = new File(dirDestDownload + File.separator + "temp");
			apagaDownload = new File(dirDestDownload + File.separator
					+ nomeArquivoDownload.getNomeArquivo());

			verifica = dirDestino.listFiles();
			String[] nomesFiles = new String[verifica.length];
			String[] nomesFiles2 = null;
			if (verifica != null) {
				int cont2 = 0;
				for (int i = 0; i < verifica.length; i++) {

					// The six operation and component configuration files (two base names, three
					// extensions each) are deleted rather than kept, so the rebuilt zip holds only
					// the other databases.
					if (!verifica[i].getName().equalsIgnoreCase(
							"operacoesBd.odb")
							&& !verifica[i].getName().equalsIgnoreCase(
									"operacoesBd.odf")
							&& !verifica[i].getName().equalsIgnoreCase(
									"operacoesBd.odt")
							&& !verifica[i].getName().equalsIgnoreCase(
									"confComponenteBd.odb")
							&& !verifica[i].getName().equalsIgnoreCase(
									"confComponenteBd.odf")
							&& !verifica[i].getName().equalsIgnoreCase(
									"confComponenteBd.odt")) {
						nomesFiles[cont2] = verifica[i].getAbsolutePath();
						cont2++;
					} else {
						verifica[i].delete();
					}
				}

				// Shrinks the list to the kept count: with 8 extracted files and 2 excluded, 6
				// paths go into the new zip.
				nomesFiles2 = new String[cont2];
				for (int b = 0; b < nomesFiles2.length; b++) {
					nomesFiles2[b] = nomesFiles[b];
				}
			}

			final File diretorioBackup = new File(getBackupDir());
			// The name is the same prefix plus date plus ".zip" that restaura opens and
			// getBasesDisponiveis lists, so a downloaded base is handled like one made locally.
			descompressor.compacta(nomesFiles2, diretorioBackup.getPath()
					+ File.separator + zipFileName(nomeArquivoDownload.getDataMovimento())
					+ ".zip");

			// The extracted files are removed once the new zip exists. The finally block repeats
			// these deletions for the failure path; deleting a file that is already gone just
			// returns false.
			if (verifica != null) {
				for (int i = 0; i < verifica.length; i++) {
					verifica[i].delete();
				}
			}

			// File.delete removes a directory only when it is empty, so this must come after the
			// file deletions above.
			dirDestino.delete();
			apagaDownload.delete();

		} catch (ExcecaoLocal e) {
			CSIDebug.println("ERRO NO DOWNLOAD: " + nomeArquivoDownload);
			CSIDebug.println("ERRO: " + Mensagens.getDescricao(e.getCodigo()));
			CSIDebug.println(e);
			throw new Throwable();

		} catch (Throwable e) {
			CSIDebug.println("ERRO NO DOWNLOAD: " + nomeArquivoDownload);
			CSIDebug.println("ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new Throwable();
		} finally {
			if (cliFtp != null) {
				try {
					cliFtp.close(tempoTimeOut);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (dirDestino != null) {
				dirDestino.delete();
			}
			if (apagaDownload != null) {
				apagaDownload.delete();
			}
			if (verifica != null) {
				for (int i = 0; i < verifica.length; i++) {
					verifica[i].delete();
				}
			}
		}
	}

	/**
	 * With fechaBases false, the databases are neither shut down nor reopened around the
	 * extraction, which leaves that to the caller. The zip path is the backup directory plus the
	 * date's name plus ".zip".
	 */
	public final void restaura(Date date, boolean fechaBases)
			throws ExcecaoBancoInvalido, ExcecaoDAL, ExcecaoArquivoNaoExiste,
			ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido {
		if (fechaBases) {
			fechaBancos(bancos);
		}
		final File diretorioBackup = new File(getBackupDir());
		getGerenciadorDados().descompactaBaseDadosZipUnico(
								 diretorioBackup.getPath() + File.separator +
								 zipFileName(date) + ".zip", bancos);
		if (fechaBases) {
			abreBancos(bancos);
		}
	}

	/**
	 * The prefix followed by the date as ddMMyyyy, i.e. "backUpBase" plus eight digits; no
	 * extension is added here.
	 */
	private String zipFileName(Date date) {
		return getPrefixoArquivoZip() + dateFormat().format(date);
	}

	private String getPrefixoArquivoZip() {
		return "backUpBase";
	}

	private void fechaBancos(int[] bancos) throws ExcecaoBancoInvalido,
			ExcecaoDAL {
		getGerenciadorDados().shutdownBasesDados(bancos);
	}

	private void abreBancos(int[] bancos) throws ExcecaoBancoInvalido,
			ExcecaoDAL {
		getGerenciadorDados().reopenBasesDados(bancos);
	}

	/**
	 * Reads the query server's address and port from the general parameters and asks the remote
	 * service for its list of bases. On a timeout or ExcecaoLocal it logs the error and returns
	 * null, so callers must check for null.
	 */
	public final MensagemRespostaListaBasesBkp getBasesDisponiveisRemotas() {
		MensagemRespostaListaBasesBkp resultado = null;

		String ipServicoPedido = ParametrosGeraisPDV
				.getDescricao(IP_SERVIDOR_CONSULTA);
		String portaServicoPedido = ParametrosGeraisPDV
				.getDescricao(PORTA_SERVIDOR_CONSULTA);

		GerenciadorListaBasesBkp service = null;

		try {
			service = GerenciadorListaBasesBkp.getMyInstance(ipServicoPedido,
					portaServicoPedido);
			resultado = service.recuperaListaBasesDisponiveis();
		} catch (TimeoutException e) {
			CSIDebug.println("GerenciadorRetornoBase :: processa :: TimeOutException "	+ e);
		} catch (ExcecaoLocal e) {
			CSIDebug.println("GerenciadorRetornoBase :: processa :: Excecao Nao Local "+ e);
		}

		return resultado;
	}

	/**
	 * Returns File.delete's result, which is false when the zip for that date is absent or can't
	 * be removed.
	 */
	private boolean removeBase(Date data) {
		final File diretorioBackup = new File(getBackupDir());
		final File arquivoBase = new File(diretorioBackup, zipFileName(data)
				+ ".zip");

		return arquivoBase.delete();
	}

	/**
	 * Deletes local backups whose movement date falls strictly before midnight of data minus
	 * maxDiasBackup days. With the default 10, a base dated 11 days earlier is removed and one
	 * dated exactly 10 days earlier is kept, because parsed dates sit at midnight and after() is
	 * false for equal times.
	 */
	public final void removeBasesAntigas(Data data) {

		final List basesDisponiveis = getBasesDisponiveis();
		final Data dataLimite = data.subtraiDias(maxDiasBackup);

		final Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so the month from Data is reduced by one.
		calendar.set(dataLimite.getAno(), dataLimite.getMes() - 1, dataLimite
				.getDia());
		// HOUR with AM_PM 0 puts the time at midnight; the remaining fields clear the current
		// clock time left by getInstance.
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.AM_PM, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		final Enumeration enumeration = Collections
				.enumeration(basesDisponiveis);
		while (enumeration.hasMoreElements()) {
			final BackupBase backupBase = (BackupBase) enumeration
					.nextElement();
			final Calendar dataBase = Calendar.getInstance();
			dataBase.setTime(backupBase.getDataMovimento());
			if (calendar.after(dataBase)) {
				removeBase(dataBase.getTime());
			}
		}
	}

	/**
	 * Scans the backup directory for names made of the prefix and eight digits. Each becomes an
	 * entry with the parsed movement date and the file's last-modified time as its backup date. A
	 * missing directory gives an empty list, and the result is sorted oldest movement first and
	 * returned unmodifiable.
	 */
	public final List getBasesDisponiveis() {

		final File diretorioBackup = new File(getBackupDir());

		List resultado;

		if (diretorioBackup.exists()) {
			final FiltroArquivo filtroArquivo = new FiltroArquivo(
					getPrefixoArquivoZip());
			final File[] arquivosDisponiveis = 
				diretorioBackup.listFiles(filtroArquivo);

			resultado = new ArrayList();

			for (int i = 0; i < arquivosDisponiveis.length; i++) {
				File arquivoAtual = arquivosDisponiveis[i];
				try {
					Date dataAtual = filtroArquivo.parseDate(arquivoAtual.getName());
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(arquivoAtual.lastModified());
					resultado.add(new BackupBase(dataAtual, calendar.getTime()));
				} catch (ParseException e) {
					// nao faz nada
				}
			}
		} else {
			resultado = new ArrayList();
		}

		Collections.sort(resultado, new TheComparator());

		return Collections.unmodifiableList(resultado);
	}

	/**
	 * Orders entries by movement date, earliest first, and returns 0 for equal dates, the same
	 * order as BackupBase.compareTo.
	 */
	class TheComparator implements Comparator, Serializable {
		private static final long serialVersionUID = 1L;

		public int compare(Object o1, Object o2) {
			final Date d1 = ((BackupBase) o1).getDataMovimento();
			final Date d2 = ((BackupBase) o2).getDataMovimento();

			if (d1.before(d2)) {
				return -1;
			} else if (d1.after(d2)) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public final String getBackupDir() {
		return backupDir;
	}

	/**
	 * Created on first use and reused afterwards; the pattern gives eight digits: day, month,
	 * year.
	 */
	private static DateFormat dateFormat() {
		if (dateFormat == null) {
			dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
			dateFormat.applyPattern("ddMMyyyy");
		}
		return dateFormat;
	}

	/**
	 * Accepts a file exactly when parseDate succeeds on its name, so listing and parsing follow
	 * one rule.
	 */
	public static class FiltroArquivo implements FileFilter {

		private final Pattern pattern;

		private final String prefixoArquivoZip;

		public FiltroArquivo(String prefixoArquivoZip) {
			this.prefixoArquivoZip = prefixoArquivoZip;
			pattern = Pattern.compile(this.prefixoArquivoZip + "\\d{8}"
					+ ".zip");
		}

		/**
		 * The whole name must match; the eight characters after the prefix are then parsed. Any
		 * other name throws ParseException at offset 0.
		 */
		public final Date parseDate(String nomeArquivo) throws ParseException {
			final Matcher matcher = pattern.matcher(nomeArquivo);
			if (matcher.matches()) {
				final int tamanhoPrefixo = prefixoArquivoZip.length();
				final String sDate = nomeArquivo.substring(tamanhoPrefixo,
						tamanhoPrefixo + 8);
				final Date resultado = dateFormat().parse(sDate);
				return resultado;
			} else {
				throw new ParseException("", 0);
			}
		}

		public final boolean accept(File file) {
			boolean resultado = true;
			try {
				parseDate(file.getName());
			} catch (ParseException e) {
				resultado = false;
			}
			return resultado;
		}
	}

	public final void setBackupDir(String backupDir) {
		this.backupDir = backupDir;
	}

	/**
	 * The getter and setter both copy the array, so outside code never shares this instance's
	 * codes.
	 */
	public final int[] getBancos() {
		return (int[]) bancos.clone();
	}

	public final void setBancos(int[] bancos) {
		this.bancos = (int[]) bancos.clone();
	}

	public final int getMaxDiasBackup() {
		return maxDiasBackup;
	}

	/**
	 * No range check is made; the value is subtracted from the reference date in
	 * removeBasesAntigas.
	 */
	public final void setMaxDiasBackup(int maxDiasBackup) {
		this.maxDiasBackup = maxDiasBackup;
	}

	public String getBackupDirNoSP() {
		return backupDirNoSP;
	}

	public void setBackupDirNoSP(String backupDirNoSP) {
		this.backupDirNoSP = backupDirNoSP;
	}

	private void setTempoTimeoutFtp(int tempoTimeoutFtp) {
		this.tempoTimeoutFtp = tempoTimeoutFtp;
	}

	private int getTempoTimeoutFtp() {
		return tempoTimeoutFtp;

	}

}
