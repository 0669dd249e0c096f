package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * Record type 53; the line is "53" plus fifteen fields ending in 29 blank characters.
 */
public class DadosFiscalMovimentoPeriodo_R53 extends DadosFiscalMovimentoPeriodoConvenio {
	private static final long serialVersionUID = 7250666393897967241L;
	
	/*1. CNPJ    -> Informar o número (CGC) da empresa remetente - 14 caracteres numéricos (Convênio)*/
	private DadoLong cnpjRemetente = new DadoLong();

	/*2. IE      -> Informar o número da inscrição Estadual da empresa remetente - 14 caracteres alfanuméricos (Convênio)*/
	private DadoString inscricaoEstadual = new DadoString();

	/*3. DT      -> Informar a data da emissão/recebimento da mercadoria - 8 caracteres numéricos No formato (AAAAMMDD)(Convênio)*/
	private DadoData dtEmiRecebimento = new DadoData();

	/*4. UF      -> Informar o código do  Estado - 2 caracteres alfanuméricos (Convênio)*/
	private DadoString uf = new DadoString();

	/*5. Modelo  -> Informar o modelo da NF - 2 caracteres numéricos, 55 ou 01 etc(Convênio)*/
	private DadoLong modeloNF = new DadoLong();

	/*6. Serie   -> Informar a série da NF - 3 caracteres alfanuméricos (Convênio)*/
	private DadoString serieNF = new DadoString();

	/*7. Numero  -> Informar o número da NF - 6 caracteres numéricos (Convênio)*/
	private DadoLong numeroNF = new DadoLong();

	/*8. CFOP    -> Informar o número do CFOP - 4 caracteres numéricos (Convênio)*/
	private DadoLong cfop = new DadoLong();

	/*9. Emit    -> Informar o 1 - se for emissão própria ou 2 - se for emissão terceiros - 1 caractere numérico (Convênio)*/
	private DadoString emitente = new DadoString();

	/*10. Base ICMS   -> Informar o valor do insumo - 13 caracteres numéricos; Se não possuir pontos ou vírgulas  - duas  (Convênio)*/
	private DadoLong baseICMSSubTrib = new DadoLong();

	/*11. ICMS Ret.   -> Informar o valor do ICMS - 13 caracteres numéricos; Se não possuir pontos ou vírgulas  - duas  (Convênio)*/
	private DadoLong icmsRetido = new DadoLong();

	/*12. Desp Aces   -> Informar o valor das despesas acessórias - 13 caracteres numéricos; Se não possuir pontos ou vírgulas  - duas  (Convênio)*/
	private DadoLong despAcessorias = new DadoLong();

	/*13. Situacao   -> Indicador de nota Normal/Cancelada/Inutilizada  - 1 caractere numérico (Convênio)*/
	private DadoString situacao = new DadoString();

	/*14. COD      -> Indicador do documento de entrada - 1 caractere alfanuméricos (Convênio)*/
	private DadoString codAntecipacao = new DadoString();

	/*15. Brancos  -> Preenchimento com espaços em branco - 29 caracteres alfanuméricos (Convênio)*/
	private DadoString brancos = new DadoString();

	/**
	 * Has no effect for this record.
	 */
	public void resetAtualizaCampos(){
		
	}
	
	/*
	 * Método usado para serializar os 
	 * dados do objeto para uma linha do 
	 * arquivo. Deve seguir o padrão definido 
	 * no Convênio.  
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodoConvenio#getLinhaFormatada()
	 */
	@Override
	public String getLinhaFormatada() {
		// The date uses the overload that writes spaces when it is missing, unlike record 50,
		// which writes zeros.
		StringBuffer retorno = new StringBuffer("53"); 
		/*CNPJ*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCnpjRemetente(), 14));
		/*Insc.Est.*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getInscricaoEstadual(), 14));
		/*DT*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getDtEmiRecebimento(), 8));
		/*UF*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getUf(), 2));
		/*Modelo*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getModeloNF(), 2));
		/*Serie*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getSerieNF(), 3));
		/*Numero*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getNumeroNF(), 6));
		/*CFOP*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCfop(), 4));
		/*Emitente*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getEmitente(), 1));
		/*Base ICMS*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getBaseICMSSubTrib(), 13));
		/*ICMS Ret*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getIcmsRetido(), 13));
		/*Desp Acess*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getDespAcessorias(), 13));
		/*Situacao*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getSituacao(), 1));
		/*Cod*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCodAntecipacao(), 1));
		/*brancos*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getBrancos(), 29));
		
		// Every field is initialized with an empty object, so a field left unset falls into the
		// formatter's empty-value branch rather than its null check, which is why the final
		// brancos field comes out as 29 spaces.
		return retorno.toString();
	}
	
	public DadoLong getCnpjRemetente() {
		return cnpjRemetente;
	}
	public void setCnpjRemetente(DadoLong cnpjRemetente) {
		this.cnpjRemetente = cnpjRemetente;
	}
	public DadoLong getModeloNF() {
		return modeloNF;
	}
	public void setModeloNF(DadoLong modeloNF) {
		this.modeloNF = modeloNF;
	}
	public DadoString getSerieNF() {
		return serieNF;
	}
	public void setSerieNF(DadoString serieNF) {
		this.serieNF = serieNF;
	}
	public DadoLong getNumeroNF() {
		return numeroNF;
	}
	public void setNumeroNF(DadoLong numeroNF) {
		this.numeroNF = numeroNF;
	}
	public DadoLong getCfop() {
		return cfop;
	}
	public void setCfop(DadoLong cfop) {
		this.cfop = cfop;
	}
	public DadoString getInscricaoEstadual() {
		return inscricaoEstadual;
	}
	public void setInscricaoEstadual(DadoString inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}
	public DadoData getDtEmiRecebimento() {
		return dtEmiRecebimento;
	}
	public void setDtEmiRecebimento(DadoData dtEmiRecebimento) {
		this.dtEmiRecebimento = dtEmiRecebimento;
	}
	public DadoString getUf() {
		return uf;
	}
	public void setUf(DadoString uf) {
		this.uf = uf;
	}
	public DadoString getEmitente() {
		return emitente;
	}
	public void setEmitente(DadoString emitente) {
		this.emitente = emitente;
	}
	public DadoLong getBaseICMSSubTrib() {
		return baseICMSSubTrib;
	}
	public void setBaseICMSSubTrib(DadoLong baseICMSSubTrib) {
		this.baseICMSSubTrib = baseICMSSubTrib;
	}
	public DadoLong getIcmsRetido() {
		return icmsRetido;
	}
	public void setIcmsRetido(DadoLong icmsRetido) {
		this.icmsRetido = icmsRetido;
	}
	public DadoLong getDespAcessorias() {
		return despAcessorias;
	}
	public void setDespAcessorias(DadoLong despAcessorias) {
		this.despAcessorias = despAcessorias;
	}
	public DadoString getSituacao() {
		return situacao;
	}
	public void setSituacao(DadoString situacao) {
		this.situacao = situacao;
	}
	public DadoString getCodAntecipacao() {
		return codAntecipacao;
	}
	public void setCodAntecipacao(DadoString codAntecipacao) {
		this.codAntecipacao = codAntecipacao;
	}
	public DadoString getBrancos() {
		return brancos;
	}
	public void setBrancos(DadoString brancos) {
		this.brancos = brancos;
	}



}
