/*
 * Loads the version updater's settings once from a ConstantesConfiguracao source named
 * "ConstantesAtualizadorVersao" and exposes them as read-only values through one shared instance.
 * obterInstancia builds that instance on its first call. The constructor creates the configuration
 * source, then carregaConstantes reads each key through getDescricao, converts the text to a
 * boolean, an int or a Vector where needed, and stores it through private setters. A missing key
 * aborts construction, so any instance that is returned has every value that carregaConstantes
 * sets. getDirLocalSO and getDirRemotoSO choose one of four configured directories by matching a
 * key built from the os.name system property.
 */
package com.fensaro.scm.atualizadorVersao.util;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Values are fixed after construction: every setter is private and is called only from
 * carregaConstantes, so callers can only read.
 */
public class ConstantesAtualizadorVersao {
	/**
	 * Shared instance created lazily by obterInstancia; it stays null until a construction
	 * succeeds.
	 */
	private static ConstantesAtualizadorVersao instancia = null;

	private String NOME_ARQUIVO = null;
	/**
	 * Source read by getDescricao; it must be assigned before carregaConstantes runs, because
	 * every lookup goes through getConstantes().
	 */
	private ConstantesConfiguracao constantes = null;

	private String arqAtualizacaoComponentes;
	private String arqVersaoPatchComponentes;
	private String arqVersoesDisponiveis;
	private String loginFTP;
	private String senhaFTP;
	private int portaFTP;
	private int portaUploadFTP;
	private String dirRemotoWin98;
	private String dirRemotoWin95;
	private String dirRemotoWin2000;
	private String dirRemotoWinNT;
	private String arqVersaoLocalGeral;
	private String arqVersaoLocalSP;
	private String arqVersaoLocalEP;
	private String dirTempAtualizacaoComponente;
	private String listaArqsAlterados;
	private String dirTemporarioBackup;
	private String descritorEP;
	private String versaoInicialAtualizacao;

	private String templateDirSP,
		comandoExecucao,
		batchCopiaAtualizacaoComponentes,
		batchDescompactacao,
		dirAtualizacaoComponentes,
		batchIncBaseArqComponente,
		descritorArqBaseOperacoes,
		nomeArqAlvoAtualizacao,
		templateNomeArqLogErros,
		templateNomeArqSaidaPadrao,
		batchBackup,
		nomeArqResAtualizacao,
		batchAtualizaBaseOp,
		dirLocalWin2000,
		dirLocalWin95,
		dirLocalWin98,
		dirLocalWinNT,
		nomeArqGeraBaseOp,
		assuntoNotificacao,
		descritorSPEsp,
		descritorSPGeral,
		dirAlvoComponente,
		dirDownload,
		dirLocalExecucao,
		dirRaizEP,
		dirRaizSP,
		dirRemoto,
		dirRemotoUpload,
		dirTrabalhoEP,
		dirTrabalhoGeral,
		dirTrabalhoSP,
		ipServidorFTP,
		ipServidorSMTP,
		ipServidorUploadFTP,
		loginUploadFTP,
		nomeArqResultadoFinal,
		senhaUploadFTP,
		emailRemetenteNotificacao;

	/**
	 * Parsed from text with new Boolean(String), so each is true only when the configured value is
	 * "true" in any letter case; "yes", "1" or a typo all give false.
	 */
	private boolean notificaResAtualizacao, baseOpTransmitida;
	/**
	 * Recipient addresses split from one ';'-separated configuration value by
	 * setEmailDestinoNotificacao.
	 */
	private Vector emailDestinoNotificacao;
public String SUFIXO_ARQ_LOG;

/**
 * Private so that obterInstancia is the only way to get an object; it throws as soon as
 * carregaConstantes meets a missing key.
 */
private ConstantesAtualizadorVersao() throws ExcecaoConstanteInexistente {
	super();
	constantes = new ConstantesConfiguracao("ConstantesAtualizadorVersao");
	// Runs after the source is created on the line above; in the reverse order getDescricao would
	// call getDescricao on a null source and fail with a NullPointerException.
	carregaConstantes();	
}

public String getArqAtualizacaoComponentes() {
	return arqAtualizacaoComponentes;
}

public String getArqVersaoLocalEP() {
	return arqVersaoLocalEP;
}

public String getArqVersaoLocalGeral() {
	return arqVersaoLocalGeral;
}

public String getArqVersaoLocalSP() {
	return arqVersaoLocalSP;
}

public String getArqVersaoPatchComponentes() {
	return arqVersaoPatchComponentes;
}

public String getArqVersoesDisponiveis() {
	return arqVersoesDisponiveis;
}

public String getBatchCopiaAtualizacaoComponentes() {
	return batchCopiaAtualizacaoComponentes;
}

public String getBatchDescompactacao() {
	return batchDescompactacao;
}

public String getBatchIncBaseArqComponente() {
	return batchIncBaseArqComponente;
}

public String getComandoExecucao() {
	return comandoExecucao;
}

/**
 * Looks up one key in the configuration source and returns its value trimmed, for example "  21 "
 * becomes "21", which lets the later Integer.parseInt calls accept padded numbers.
 */
public final String getDescricao(String nomeConstante) throws ExcecaoConstanteInexistente{
	String retorno = "";

	// Only null and the empty string are rejected here; a name made only of spaces passes this
	// check and is looked up unchanged.
	if (nomeConstante == null || nomeConstante.equals("")) {
		throw new ExcecaoConstanteInexistente("EXC003");		
	}
	
	// Constante ausente no arquivo de configuracao gera ExcecaoConstanteInexistente;
	// o valor encontrado e devolvido sem espacos nas pontas.
	try {
		retorno = getConstantes().getDescricao(nomeConstante).trim();	
	} catch (ExcecaoObjetoInexistente emi) {
		throw new ExcecaoConstanteInexistente("EXC004;" + nomeConstante);
	}

	return retorno;	
}

public String getDescritorArqBaseOperacoes() {
	return descritorArqBaseOperacoes;
}

public String getDescritorEP() {
	return descritorEP;
}

public String getDirAtualizacaoComponentes() {
	return dirAtualizacaoComponentes;
}

public final String getDirRemotoWin2000() {
	return dirRemotoWin2000;
}

public final String getDirRemotoWin95() {
	return dirRemotoWin95;
}

public final String getDirRemotoWin98() {
	return dirRemotoWin98;
}

public final String getDirRemotoWinNT() {
	return dirRemotoWinNT;
}

public String getDirTempAtualizacaoComponente() {
	return dirTempAtualizacaoComponente;
}

public String getDirTemporarioBackup() {
	return dirTemporarioBackup;
}

public String getListaArqsAlterados() {
	return listaArqsAlterados;
}

public String getLoginFTP() {
	return loginFTP;
}

public String getNomeArqAlvoAtualizacao() {
	return nomeArqAlvoAtualizacao;
}

public int getPortaFTP() {
	return portaFTP;
}

public String getSenhaFTP() {
	return senhaFTP;
}

public String getTemplateDirSP() {
	return templateDirSP;
}

public String getTemplateNomeArqLogErros() {
	return templateNomeArqLogErros;
}

public String getTemplateNomeArqSaidaPadrao() {
	return templateNomeArqSaidaPadrao;
}

/**
 * Returns the single shared instance, building it on the first call and reusing it on every later
 * call.
 */
public static ConstantesAtualizadorVersao obterInstancia() throws ExcecaoConstanteInexistente {

	// If the constructor throws, the assignment never happens and instancia stays null, so the
	// next call tries to load the configuration again instead of returning a half-filled object.
	if (instancia == null)
		instancia = new ConstantesAtualizadorVersao();

	return instancia;
}

private void setArqAtualizacaoComponentes(String valor) {
	arqAtualizacaoComponentes = valor;
}

private void setArqVersaoLocalEP(String valor) {
	arqVersaoLocalEP = valor;
}

private void setArqVersaoLocalGeral(String valor) {
	arqVersaoLocalGeral = valor;
}

private void setArqVersaoLocalSP(String valor) {
	arqVersaoLocalSP = valor;
}

private void setArqVersaoPatchComponentes(String valor) {
	arqVersaoPatchComponentes = valor;
}

private void setArqVersoesDisponiveis(String valor) {
	arqVersoesDisponiveis = valor;
}

private void setBatchCopiaAtualizacaoComponentes(String valor) {
	batchCopiaAtualizacaoComponentes = valor;
}

private void setBatchDescompactacao(String valor) {
	batchDescompactacao = valor;
}

private void setBatchIncBaseArqComponente(String valor) {
	batchIncBaseArqComponente = valor;
}

private void setComandoExecucao(String valor) {
	comandoExecucao = valor;
}

private void setConstantes(ConstantesConfiguracao valor) {
	constantes = valor;
}

private void setDescritorArqBaseOperacoes(String valor) {
	descritorArqBaseOperacoes = valor;
}

private void setDescritorEP(String valor) {
	descritorEP = valor;
}

private void setDirAtualizacaoComponentes(String valor) {
	dirAtualizacaoComponentes = valor;
}

private void setDirRemotoWin2000(String valor) {
	dirRemotoWin2000 = valor;
}

private void setDirRemotoWin95(String valor) {
	dirRemotoWin95 = valor;
}

private void setDirRemotoWin98(String valor) {
	dirRemotoWin98 = valor;
}

private void setDirRemotoWinNT(String valor) {
	dirRemotoWinNT = valor;
}

private void setDirTempAtualizacaoComponente(String valor) {
	dirTempAtualizacaoComponente = valor;
}

private void setDirTemporarioBackup(String valor) {
	dirTemporarioBackup = valor;
}

private void setListaArqsAlterados(String valor) {
	listaArqsAlterados = valor;
}

private void setLoginFTP(String valor) {
	loginFTP = valor;
}

private void setNomeArqAlvoAtualizacao(String valor) {
	nomeArqAlvoAtualizacao = valor;
}

private void setPortaFTP(int valor) {
	portaFTP = valor;
}

private void setSenhaFTP(String valor) {
	senhaFTP = valor;
}

private void setTemplateDirSP(String valor) {
	templateDirSP = valor;
}

private void setTemplateNomeArqLogErros(String valor) {
	templateNomeArqLogErros = valor;
}

private void setTemplateNomeArqSaidaPadrao(String valor) {
	templateNomeArqSaidaPadrao = valor;
}
	
/**
 * Reads every setting in a fixed order and stops at the first missing key, whose exception carries
 * "EXC004;" plus that key name; no default is used for any key.
 */
private void carregaConstantes() throws ExcecaoConstanteInexistente {
	setArqAtualizacaoComponentes(getDescricao("ARQ_ATUALIZACAO_COMPONENTE"));
	setArqVersaoLocalEP(getDescricao("ARQ_VERSAO_LOCAL_EP"));
	setArqVersaoLocalGeral(getDescricao("ARQ_VERSAO_LOCAL_GERAL"));
	setArqVersaoLocalSP(getDescricao("ARQ_VERSAO_LOCAL_SP"));
	setArqVersaoPatchComponentes(getDescricao("ARQ_VERSAO_PATCH_COMPONENTES"));
	setArqVersoesDisponiveis(getDescricao("ARQ_VERSOES_DISPONIVEIS"));
	setAssuntoNotificacao(getDescricao("ASSUNTO_NOTIFICACAO"));
	// The trimmed text is turned into a boolean here, so " TRUE " counts as true and an empty
	// value counts as false.
	setBaseOpTransmitida(new Boolean(getDescricao("IS_BASE_OP_TRANSMITIDA")).booleanValue());
	setBatchAtualizaBaseOp(getDescricao("BATCH_ATUALIZA_BASE_OP"));
	setBatchBackup(getDescricao("BATCH_BACKUP"));
	setBatchCopiaAtualizacaoComponentes(getDescricao("BATCH_COPIA_ARQ_COMPONENTES"));
	setBatchDescompactacao(getDescricao("BATCH_DESCOMPACTACAO"));
	setBatchIncBaseArqComponente(getDescricao("BATCH_INCLUI_BASE_COMPONENTES"));
	setComandoExecucao(getDescricao("COMANDO_EXECUCAO"));
	setDescritorArqBaseOperacoes(getDescricao("DESCRITOR_ARQ_BASE_OPERACOES"));
	setDescritorEP (getDescricao("DESCRITOR_EP"));
	setDescritorSPEsp(getDescricao("DESCRITOR_SP_ESP"));
	setDescritorSPGeral(getDescricao("DESCRITOR_SP_GERAL"));
	setDirAlvoComponente(getDescricao("DIR_ALVO_COMPONENTES"));
	setDirAtualizacaoComponentes(getDescricao("DIR_ATUALIZACAO_COMPONENTES"));
	setDirDownload(getDescricao("DIR_DOWNLOAD"));
	setDirLocalExecucao(getDescricao("DIR_LOCAL_EXECUCAO"));
	setDirLocalWin2000(getDescricao("DIR_LOCAL_WIN_2000"));
	setDirLocalWin95(getDescricao("DIR_LOCAL_WIN_95"));
	setDirLocalWin98(getDescricao("DIR_LOCAL_WIN_98"));
	setDirLocalWinNT(getDescricao("DIR_LOCAL_WIN_NT"));
	setDirRaizEP(getDescricao("DIR_RAIZ_EP"));
	setDirRaizSP(getDescricao("DIR_RAIZ_SP"));
	setDirRemoto(getDescricao("DIR_REMOTO"));
	setDirRemotoUpload(getDescricao("DIR_REMOTO_UPLOAD"));
	setDirRemotoWin2000(getDescricao("DIR_REMOTO_WIN_2000"));
	setDirRemotoWin95(getDescricao("DIR_REMOTO_WIN_95"));
	setDirRemotoWin98(getDescricao("DIR_REMOTO_WIN_98"));
	setDirRemotoWinNT(getDescricao("DIR_REMOTO_WIN_NT"));
	setDirTempAtualizacaoComponente(getDescricao("DIR_TEMP_ATUAL_COMPONENTES"));
	setDirTemporarioBackup(getDescricao("DIR_TEMP_BACKUP"));
	setDirTrabalhoEP(getDescricao("DIR_TRABALHO_EP"));
	setDirTrabalhoGeral(getDescricao("DIR_TRABALHO_GERAL"));
	setDirTrabalhoSP(getDescricao("DIR_TRABALHO_SP"));
	// The raw string is not stored; the setter splits it into the recipient Vector.
	setEmailDestinoNotificacao(getDescricao("EMAIL_DESTINO_NOTIFICACAO"));
	setEmailRemetenteNotificacao(getDescricao("EMAIL_REMETENTE_NOTIFICACAO"));
	setIpServidorFTP(getDescricao("IP_SERVIDOR_FTP"));
	setIpServidorSMTP(getDescricao("IP_SERVIDOR_SMTP"));
	setIpServidorUploadFTP(getDescricao("IP_SERVIDOR_UPLOAD_FTP"));
	setListaArqsAlterados( getDescricao("LISTA_ARQ_ALTERADOS"));
	setLoginFTP( getDescricao("LOGIN_FTP"));
	setLoginUploadFTP(getDescricao("LOGIN_UPLOAD_FTP"));
	setNomeArqAlvoAtualizacao(getDescricao("NOME_ARQ_ALVO_ATUALIZACAO"));
	setNomeArqGeraBaseOp(getDescricao("NOME_ARQ_GERA_BASE_OP"));
	setNomeArqResAtualizacao(getDescricao("NOME_ARQ_RES_ATUALIZACAO"));
	setNomeArqResultadoFinal(getDescricao("NOME_ARQ_RES_FINAL"));
	// Same conversion as IS_BASE_OP_TRANSMITIDA: only a case-insensitive "true" enables the
	// notification flag.
	setNotificaResAtualizacao(new Boolean(getDescricao("NOTIFICA_RES_ATUALIZACAO")).booleanValue());
	// A value that is not a decimal int makes parseInt throw NumberFormatException, which is
	// unchecked and passes out of the constructor as well, so no instance is created.
	setPortaFTP( Integer.parseInt( getDescricao("PORTA_FTP")) );
	setPortaUploadFTP( Integer.parseInt(getDescricao("PORTA_UPLOAD_FTP")) );
	setSenhaFTP(  getDescricao("SENHA_FTP"));
	setSenhaUploadFTP(getDescricao("SENHA_UPLOAD_FTP"));
	setTemplateDirSP(getDescricao("TEMPLATE_DIR_SP"));
	setTemplateNomeArqLogErros(getDescricao("TEMPLATE_NOME_ARQ_LOG_ERROS"));
	setTemplateNomeArqSaidaPadrao(getDescricao("TEMPLATE_NOME_ARQ_SAIDA_PADRAO"));
	setVersaoInicialAtualizacao(getDescricao("VERSAO_INICIAL"));
}

public String getBatchBackup() {
	return batchBackup;
}

private ConstantesConfiguracao getConstantes() {
	return constantes;
}

public String getNomeArqResAtualizacao() {
	return nomeArqResAtualizacao;
}

private void setBatchBackup(String valor) {
	batchBackup = valor;
}

private void setNomeArqResAtualizacao(String valor) {
	nomeArqResAtualizacao = valor;
}

/**
 * Builds a short key from the OS name: the three letters where "win" occurs, in their original
 * case, followed by everything after the first space. "Windows 2000" gives "Win" + "2000" =
 * "Win2000", and "Windows NT" gives "WinNT". A name without "win" or without a space, such as
 * "Linux", gives the empty string.
 */
private String gerarChaveDirOS() {
	String chave = "", nomeSO = "";
	int pos = 0, pos2 = 0;

	nomeSO = System.getProperty("os.name").trim();
	// The search uses the lower-cased name while the substring below is cut from the original;
	// both strings have the same length here, so the index points at the same letters.
	pos = nomeSO.toLowerCase().indexOf("win");
	pos2 = nomeSO.indexOf(" ");

	// Both markers must be present; otherwise chave keeps its initial "" and neither substring
	// call runs.
	if (pos > -1 && pos2 > -1) {
		chave = nomeSO.substring(pos, pos + 3) + nomeSO.substring(pos2 + 1);
	}
	
	return chave;
}

public String getBatchAtualizaBaseOp() {
	return batchAtualizaBaseOp;
}

/**
 * Compares the OS key with each configured local directory value itself, ignoring case, and
 * returns the value that matched. The configured values must therefore equal the keys
 * gerarChaveDirOS produces, such as "Win98". Candidates are tried in the order 2000, 95, 98, so
 * the first equal value wins.
 */
public String getDirLocalSO() {
	String diretorio="", sistOperacional = "";
	
	sistOperacional = gerarChaveDirOS();
	
	// With an empty key from a non-Windows name, none of these tests matches unless a configured
	// value is itself empty, and the call returns the NT value.
	if (sistOperacional.equalsIgnoreCase(getDirLocalWin2000())) {
		diretorio = getDirLocalWin2000();
	} else if (sistOperacional.equalsIgnoreCase(getDirLocalWin95())) {
		diretorio = getDirLocalWin95();
	} else if (sistOperacional.equalsIgnoreCase(getDirLocalWin98())) {
		diretorio = getDirLocalWin98(); 
	} else {
		// deve ser windows NT
		diretorio = getDirLocalWinNT();
	} 	
	return diretorio;
}

/**
 * Private; used only for the comparison in getDirLocalSO.
 */
private String getDirLocalWin95() {
	return dirLocalWin95;
}

private String getDirLocalWin98() {
	return dirLocalWin98;
}

private String getDirLocalWinNT() {
	return dirLocalWinNT;
}

/**
 * Same selection as getDirLocalSO, but over the four remote directory values: 2000, then 95, then
 * 98, and the NT value whenever no value equals the key ignoring case.
 */
public String getDirRemotoSO() {
	String diretorio="", sistOperacional = "";
	
	sistOperacional = gerarChaveDirOS();
	
	// Example: on "Windows 98" the key is "Win98"; it fails the 2000 and 95 tests and matches only
	// if DIR_REMOTO_WIN_98 is configured as "win98" in any letter case.
	if (sistOperacional.equalsIgnoreCase(getDirRemotoWin2000())) {
		diretorio = getDirRemotoWin2000();
	} else if (sistOperacional.equalsIgnoreCase(getDirRemotoWin95())) {
		diretorio = getDirRemotoWin95();
	} else if (sistOperacional.equalsIgnoreCase(getDirRemotoWin98())) {
		diretorio = getDirRemotoWin98(); 
	} else {
		// deve ser windows NT
		diretorio = getDirRemotoWinNT();
	} 	
	return diretorio;
}

public String getNomeArqGeraBaseOp() {
	return nomeArqGeraBaseOp;
}

public String getVersaoInicialAtualizacao() {
	return versaoInicialAtualizacao;
}

private void setBatchAtualizaBaseOp(String valor) {
	batchAtualizaBaseOp = valor;
}

private void setDirLocalWin2000(String newDirLocalWin2000) {
	dirLocalWin2000 = newDirLocalWin2000;
}

private void setDirLocalWin95(String newDirLocalWin95) {
	dirLocalWin95 = newDirLocalWin95;
}

private void setDirLocalWin98(String newDirLocalWin98) {
	dirLocalWin98 = newDirLocalWin98;
}

private void setDirLocalWinNT(String newDirLocalWinNT) {
	dirLocalWinNT = newDirLocalWinNT;
}

private void setNomeArqGeraBaseOp(String valor) {
	nomeArqGeraBaseOp = valor;
}

private void setVersaoInicialAtualizacao(String valor) {
	versaoInicialAtualizacao = valor;
}

public String getDescritorSPEsp() {
	return descritorSPEsp;
}

public String getDescritorSPGeral() {
	return descritorSPGeral;
}

public String getDirDownload() {
	return dirDownload;
}

public String getDirLocalExecucao() {
	return dirLocalExecucao;
}

public String getDirRaizEP() {
	return dirRaizEP;
}

public String getDirRaizSP() {
	return dirRaizSP;
}

public String getDirRemoto() {
	return dirRemoto;
}

public String getDirRemotoUpload() {
	return dirRemotoUpload;
}

public String getDirTrabalhoEP() {
	return dirTrabalhoEP;
}

public String getDirTrabalhoGeral() {
	return dirTrabalhoGeral;
}

public String getDirTrabalhoSP() {
	return dirTrabalhoSP;
}

public String getIpServidorFTP() {
	return ipServidorFTP;
}

public String getIpServidorSMTP() {
	return ipServidorSMTP;
}

public String getIpServidorUploadFTP() {
	return ipServidorUploadFTP;
}

public String getLoginUploadFTP() {
	return loginUploadFTP;
}

public String getNomeArqResultadoFinal() {
	return nomeArqResultadoFinal;
}

public int getPortaUploadFTP() {
	return portaUploadFTP;
}

public String getSenhaUploadFTP() {
	return senhaUploadFTP;
}

/**
 * Loaded from IS_BASE_OP_TRANSMITIDA and fixed for the life of the instance.
 */
public boolean isBaseOpTransmitida() {
	return baseOpTransmitida;
}

private void setAssuntoNotificacao(String newAssuntoNotificacao) {
	assuntoNotificacao = newAssuntoNotificacao;
}

private void setBaseOpTransmitida(boolean valor) {
	baseOpTransmitida = valor;
}

private void setDescritorSPEsp(String valor) {
	descritorSPEsp = valor;
}

private void setDescritorSPGeral(String valor) {
	descritorSPGeral = valor;
}

private void setDirAlvoComponente(String newDirAlvoComponente) {
	dirAlvoComponente = newDirAlvoComponente;
}

private void setDirDownload(String valor) {
	dirDownload = valor;
}

private void setDirLocalExecucao(String valor) {
	dirLocalExecucao = valor;
}

private void setDirRaizEP(String valor) {
	dirRaizEP = valor;
}

private void setDirRaizSP(String valor) {
	dirRaizSP = valor;
}

private void setDirRemoto(String valor) {
	dirRemoto = valor;
}

private void setDirRemotoUpload(String newDiretorioRemotoUpload) {
	dirRemotoUpload = newDiretorioRemotoUpload;
}

private void setDirTrabalhoEP(String valor) {
	dirTrabalhoEP = valor;
}

private void setDirTrabalhoGeral(String valor) {
	dirTrabalhoGeral = valor;
}

private void setDirTrabalhoSP(String valor) {
	dirTrabalhoSP = valor;
}

/**
 * Splits the value on ';' into the recipient list, replacing any earlier list.
 */
private void setEmailDestinoNotificacao(String valor) {

	// StringTokenizer skips empty tokens and does not trim, so "a@x;;b@y" gives two entries, "a@x;
	// b@y" keeps the leading space in " b@y", and an empty value gives an empty Vector.
	StringTokenizer strTok = new StringTokenizer(valor, ";");
	
	// A new Vector is created on each call, so addresses are never appended to an earlier list.
	emailDestinoNotificacao = new Vector();
	
	while (strTok.hasMoreTokens()) { 
		emailDestinoNotificacao.add(strTok.nextToken());
	}
}

private void setEmailRemetenteNotificacao(String valor) {
	emailRemetenteNotificacao = valor;
}

private void setIpServidorFTP(String valor) {
	ipServidorFTP = valor;
}

private void setIpServidorSMTP(String newIpServidorSMTP) {
	ipServidorSMTP = newIpServidorSMTP;
}

private void setIpServidorUploadFTP(String newServidorUploadFTP) {
	ipServidorUploadFTP = newServidorUploadFTP;
}

private void setLoginUploadFTP(String newLoginUploadFTP) {
	loginUploadFTP = newLoginUploadFTP;
}

private void setNomeArqResultadoFinal(String newNomeArqResultadoFinal) {
	nomeArqResultadoFinal = newNomeArqResultadoFinal;
}

private void setPortaUploadFTP(int newPortaUploadFTP) {
	portaUploadFTP = newPortaUploadFTP;
}

private void setSenhaUploadFTP(String newSenhaUploadFTP) {
	senhaUploadFTP = newSenhaUploadFTP;
}

public String getAssuntoNotificacao() {
	return assuntoNotificacao;
}

public String getDirAlvoComponente() {
	return dirAlvoComponente;
}

private String getDirLocalWin2000() {
	return dirLocalWin2000;
}

/**
 * Returns the stored Vector itself, not a copy, so an element a caller adds or removes is seen by
 * every other user of the shared instance.
 */
public Vector getEmailDestinoNotificacao() {
	return emailDestinoNotificacao;
}

public String getEmailRemetenteNotificacao() {
	return emailRemetenteNotificacao;
}

/**
 * Loaded from NOTIFICA_RES_ATUALIZACAO; false unless that value is "true" in any letter case.
 */
public boolean isNotificaResAtualizacao() {
	return notificaResAtualizacao;
}

private void setNotificaResAtualizacao(boolean newNotificaResAtualizacao) {
	notificaResAtualizacao = newNotificaResAtualizacao;
}
}
