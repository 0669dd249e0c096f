/*
 * Holds a component's settings as DadoInt or DadoString wrappers rather than raw values: type,
 * version, configuration sequence, names, ports, FTP login, local and backup paths, and message
 * retry limits. Getters hand back the stored wrapper object and setters replace it without any
 * check, so a caller that edits a returned wrapper also edits this instance. resetAtualizaCampos
 * walks the fields by reflection and calls resetAltera on each Dado, so later edits can be told
 * apart from earlier ones. The constructor is package-private, so instances are made only from
 * within this package.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;

import java.lang.reflect.Field;

public class DadosComponente extends DadosGerais{

	// INICIO - VARIAVEIS DA CLASSE COMPONENTE +

	//DADOS PARA COMPONENTE **********************************************
	private ConjuntoArquivoSistema arquivosSistema;

	/**
	 * The constructor assigns nothing, so each of these fields starts null and a getter called
	 * before its setter returns null.
	 */
	private DadoInt tipo;
	private DadoString codGrupo;
	private DadoInt versaoComponente;
	private DadoInt sequencialConfiguracao;
	private DadoInt qtdMaxDiasBackupLocal;
	private DadoString nome;
	private DadoString localizacao;
	private DadoString numeroComponente;
	private DadoString loja;
	private DadoInt qtdMaxTentativasEnvioMsg;
	private DadoInt qtdMaxMsgPendentesEnviadas;
	private DadoInt portaCRN;
	private DadoInt portaComponente;
	private DadoInt tempoSleepProcessoRecInformacoes;
	private DadoInt portaFTP;
	private DadoString nomeCRN;
	private DadoString nomeServicoCRN;
	private DadoString nomeComponente;
	private DadoString nomeServicoComponente;
	private DadoString caminhoCopiaArqCRN;
	private DadoString loginFTP;
	private DadoString senhaFTP;
	private DadoString hostFTP;
	private DadoString caminhoArquivosLocais;
	private DadoString caminhoBaseArquivosBackup;
	private DadoString caminhoArquivosLocaisDisponiveis;

	// *** COMPONENTE **********************************************************

	DadosComponente() {
	}

	/**
	 * Returns the backup base path held in caminhoBaseArquivosBackup; the getter's name drops the
	 * "caminho" prefix the field carries.
	 */
	public DadoString getBaseArquivosBackup() {
		return caminhoBaseArquivosBackup;
	}

	public DadoString getCaminhoArquivosLocais() {
		return caminhoArquivosLocais;
	}

	public DadoString getCaminhoArquivosLocaisDisponiveis() {
		return caminhoArquivosLocaisDisponiveis;
	}

	public DadoString getCaminhoCopiaArqCRN() {
		return caminhoCopiaArqCRN;
	}

	public ConjuntoArquivoSistema getConjuntoArquivosSistema() {
		return arquivosSistema;
	}

	public DadoString getHostFTP() {
		return hostFTP;
	}

	public DadoString getLocalizacao() {
		return localizacao;
	}

	public DadoString getLoginFTP() {
		return loginFTP;
	}

	public DadoString getLoja() {
		return loja;
	}

	public DadoString getNomeComponente() {
		return nome;
	}

	public DadoString getNomeCRN() {
		return nomeCRN;
	}

	public DadoString getNomeServicoComponente() {
		return nomeServicoComponente;
	}

	public DadoString getNomeServicoCRN() {
		return nomeServicoCRN;
	}

	public DadoString getNumeroComponente() {
		return numeroComponente;
	}

	public DadoInt getPortaComponente() {
		return portaComponente;
	}

	public DadoInt getPortaCRN() {
		return portaCRN;
	}

	public DadoInt getPortaFTP() {
		return portaFTP;
	}

	public DadoInt getQtdMaxDiasBackupLocal() {
		return qtdMaxDiasBackupLocal;
	}

	public DadoInt getQtdMaxMsgPendentesEnviadas() {
		return qtdMaxMsgPendentesEnviadas;
	}

	public DadoInt getQtdMaxTentativasEnvioMsg() {
		return qtdMaxTentativasEnvioMsg;
	}

	public DadoString getSenhaFTP() {
		return senhaFTP;
	}

	public DadoInt getSequencialConfiguracao() {
		return sequencialConfiguracao;
	}



	public DadoInt getTempoSleepProcessoRecInformacoes() {
		return tempoSleepProcessoRecInformacoes;
	}

	public DadoInt getVersaoComponente() {
		return versaoComponente;
	}

	/**
	 * Procedimento para atualizar todos os campos da classe para que seja possivel saber se os mesmos foram
	 * atualizados ou nao.
	 */
	public void resetAtualizaCampos() {
		// Any exception, including one from reading a field by reflection, ends the loop and is
		// discarded, so the method returns normally and the remaining fields stay as they were.
		try {
			// getDeclaredFields lists only the fields declared by the runtime class, not inherited
			// ones; on a subclass instance it visits that subclass's fields rather than the ones
			// declared here.
			Field fields[] = getClass().getDeclaredFields();
			for(int i = 0; i < fields.length; i++) {
				// Only fields whose current value is a non-null Dado are reset; the value is read
				// through reflection again for each test and for the call.
				if(fields[i].get(this) instanceof Dado && fields[i].get(this) != null) {
					((Dado)fields[i].get(this)).resetAltera();
				}
			}
		}catch (Exception e) {
		}
	}

	/**
	 * ExcecaoDiretorioInvalido is declared but not thrown by this body, yet callers must still
	 * catch or declare it; the path is stored as given, without validation.
	 */
	public void setCaminhoCopiaArqCRN(DadoString caminhoRemoto)
	throws ExcecaoDiretorioInvalido {
		this.caminhoCopiaArqCRN = caminhoRemoto;
	}

	public void setLocalizacao(DadoString novaLocalizacao) {
		this.localizacao = novaLocalizacao;
	}

	/**
	 * ExcecaoAcessoComunicacao is likewise only declared; the body just stores the reference.
	 */
	public void setLoja(DadoString loja) throws ExcecaoAcessoComunicacao{
		this.loja = loja;
	}

	public void setNomeComponente(DadoString nome) throws ExcecaoNomeComponenteInvalido{
		this.nomeComponente = nome;
	}

	public void setNomeCRN(DadoString nome) {
		this.nome = nome;
	}

	/**
	 * The host stored here is the one getHostFTP returns, even though this setter's name differs
	 * from that getter's.
	 */
	public void setNomeHostFTP(DadoString nomeHostFTP) {
		this.hostFTP = nomeHostFTP;
	}

	public void setNomeServicoCRN(DadoString nomeServico){
		this.nomeServicoCRN = nomeServico;
	}

	public void setNumeroComponente(DadoString newValue) {
		numeroComponente = newValue;
	}

	public void setPortaCRN(DadoInt portaCRN) {
		this.portaCRN = portaCRN;
	}

	public void setPortaFTP(DadoInt portaFTP) {
		this.portaFTP = portaFTP;
	}

	public void setQtdMaxDiasBackupLocal(DadoInt dias) {
		this.qtdMaxDiasBackupLocal = dias;
	}

	public void setQtdMaxMsgPendentesEnviadas(DadoInt qtd) {
		this.qtdMaxMsgPendentesEnviadas = qtd;
	}

	public void setQtdMaxTentativasEnvioMsg(DadoInt qtd) {
		this.qtdMaxTentativasEnvioMsg = qtd;
	}

	/**
	 * Stores the password wrapper as given, and getSenhaFTP hands the same object back.
	 */
	public void setSenhaFTP(DadoString senha) {
		this.senhaFTP = senha;
	}

	/**
	 * No range or order check is applied, so a null wrapper or one holding a negative value is
	 * stored as is.
	 */
	public void setSequencialConfiguracao(DadoInt sequencial) {
		this.sequencialConfiguracao = sequencial;
	}

	/**
	 * Fills loginFTP, the field that getLoginFTP returns.
	 */
	public void setUsuarioFTP(DadoString usuario) {
		this.loginFTP = usuario;
	}


	public void setVersaoComponente(DadoInt versao) {
		versaoComponente = versao;
	}
}
