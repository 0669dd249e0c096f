package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Esta entidade guarda as informações para geração do registro 11 do manual de convênio, que contem:<br>
 * Registro Tipo 11 – Recuperação de Créditos do Contribuinte (Dados do responsável p/ informação)  - 1 vez - Fixo.<br>
 * São dados referentes ao período de apuração do relatório.<br> 
 */
public class DadosFiscalMovimentoPeriodo_R11 extends DadosFiscalMovimentoPeriodoConvenio {
	/**
	 * Record type 11; the line is "11" plus fields of 34, 5, 22, 15, 8, 28 and 12 characters.
	 */
	private static final long serialVersionUID = 9187399235737889510L;
	
	/*1. Logradouro   - > Informar o logradouro - 34 caracteres alfanuméricos*/
	private DadoString logradouro;
	
	/*2. Nº           - > Informar o número do endereço - 5 caracteres numéricos*/
	private DadoLong numero;
	
	/*3. Complemento  - > Complemento do endereço - 22 caracteres alfanuméricos*/
	private DadoString complemento;
	
	/*4. Bairro       - >  Informar o bairro do usuário - 15 caracteres alfanuméricos*/
	private DadoString bairro;
	
	/*5. CEP          - >  Informar o CEP – 8 caracteres numéricos*/
	private DadoLong cep;
	
	/*6. Nome Contato - >  Informar o nome do contato - 28 caracteres alfanuméricos*/
	private DadoString nomeContato;
	
	/*7. Telefone     - >  Informar o número do telefone - 12 caracteres alfanuméricos (Preencher com zeros à esquerda)*/
	private DadoString telefone;
	
	/*8. UF           - >  Informar o código do  Estado - 2 caracteres alfanuméricos*/
	private DadoString uf;
	
	/*Método para resetar/atualizar outros campos da entidade*/
	public void resetAtualizaCampos(){
		
	}
	
	/*
	 * Método usado para serializar os 
	 * dados do objeto para uma linha do 
	 * arquivo. Deve seguir o padrão definido 
	 * no Convênio.
	 *  
	 * (non-Javadoc)
	 * @see com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodoConvenio#getLinhaFormatada()
	 */
	@Override
	public String getLinhaFormatada() {
		// The uf field is stored here but not written to this line.
		StringBuffer retorno = new StringBuffer("11");
		//Logradouro
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getLogradouro(), 34));
		//Nº
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getNumero(), 5));
		//Complemento
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getComplemento(), 22));
		//Bairro
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getBairro(), 15));
		//CEP
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCep(), 8));
		//Nome do Contato
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getNomeContato(), 28));
		//Telefone
		if (this.getTelefone() == null){
			// A missing phone is written as twelve zeros, not spaces, because the field is
			// zero-padded.
			retorno.append(StringUtil.completaString("", 12, '0', false));	
		}else{
			// The phone is padded on the left with zeros and is not truncated here, so a value
			// longer than 12 characters widens the line.
			retorno.append(StringUtil.completaString(this.getTelefone().getValor(), 12, '0', true));			
		}
		
		return retorno.toString();
	}

	public DadoString getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(DadoString logradouro) {
		this.logradouro = logradouro;
	}

	public DadoLong getNumero() {
		return numero;
	}

	public void setNumero(DadoLong numero) {
		this.numero = numero;
	}

	public DadoString getComplemento() {
		return complemento;
	}

	public void setComplemento(DadoString complemento) {
		this.complemento = complemento;
	}

	public DadoString getBairro() {
		return bairro;
	}

	public void setBairro(DadoString bairro) {
		this.bairro = bairro;
	}

	public DadoLong getCep() {
		return cep;
	}

	public void setCep(DadoLong cep) {
		this.cep = cep;
	}

	public DadoString getNomeContato() {
		return nomeContato;
	}

	public void setNomeContato(DadoString nomeContato) {
		this.nomeContato = nomeContato;
	}

	public DadoString getTelefone() {
		return telefone;
	}

	public void setTelefone(DadoString telefone) {
		this.telefone = telefone;
	}

	public DadoString getUf() {
		return uf;
	}

	public void setUf(DadoString uf) {
		this.uf = uf;
	}

}
