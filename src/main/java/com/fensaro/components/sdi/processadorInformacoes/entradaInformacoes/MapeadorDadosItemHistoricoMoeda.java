package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.moeda.DadosItemHistoricoMoeda;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;

/**
 * <P>Classe que mapeia os dados gen&eacute;ricos do SDI com o tipo de dados da base de um item de hist&oacute;rico de moeda.</P>
 * <P>Esta classe &eacute; responsavel por transformar de dados generico para a linguagem do sistema 
 * comerciante no tipo historico Moeda.</P>
 *
 * @see		<code>DadosItemHistoricoMoeda</code>
 * @see		<code>CampoClasse</code>
 * @see		<code>OperacaoCadastroSDI</code>
 * @see		<code>CampoString</code>
 */
public class MapeadorDadosItemHistoricoMoeda 
{
	private int     tipoOperacao 	= -1;
	/**
	 * Starts at 37 and entrada sets it to 37 again.
	 */
	private int 	tipoCadastro 	= 37;

	
	//////////////////////////////////////////////////////////////
	/// Constantes do seu relacionamento com o sdi              //
	////////////////////////////////////////////////////////////
	private  String CHISTMOEDA_COD_MOEDA;
	private  String CHISTMOEDA_DATA_HISTORICO;

	/**
	  * <P>M&eacute;todo que Recebe os dados do sdi e devolve para o sistema comerciante.</P>
	  *
	  *
	  * @param listaCampos O array de CampoArquivo formados na classe reconhecedor de tipo de mensagem SDI.
	  * @param oper Objeto que identifica o tipo de operacao.
	  * 
	  * @return O objeto DadosItemHistoricoMoeda construido com base no array de Campos.
	  */
	
	public DadosGerais entrada(CampoArquivo[] listaCampos, OperacaoCadastroSDI oper)
	{

  		CSIDebug.println("## MapeadorDadosItemHistoricoMoeda.entrada() " +
					     "##INICIO##");
					
		DadosItemHistoricoMoeda dadoGerado = new DadosItemHistoricoMoeda();
		int operacaoLote = 1;
	    // Only inclusion is recognised, and the code is 1 either way, so every operation is
	    // recorded as 1.
	    if (oper instanceof OperacaoInclusaoSDI) 	operacaoLote =  1;
		
		setOperacao(operacaoLote);
		for (int i=0; i<listaCampos.length; i++)
		{
			if (listaCampos[i] instanceof CampoClasse)
			{
				CampoClasse cc = (CampoClasse)listaCampos[i];		
				String nomeMascara = ((CampoClasse)cc).getMascaraAtributo().getNome();

				// The string literals are compared directly; the uninitialised fields of the same
				// names take no part in matching.
				if (nomeMascara.equals("CHISTMOEDA_COD_MOEDA")) {
					// Fields are mapped whether or not mapearCampo() is set, unlike the function
					// and mercadologico mappers.
					dadoGerado.setCodigoMoeda(((CampoString)cc).getValor().trim());
				}
								
				else if (nomeMascara.equals("CHISTMOEDA_DATA_HISTORICO")) {
					// The date mask must come as a CampoData, or the cast throws
					// ClassCastException.
					dadoGerado.setDataHoraItem(((CampoData)cc).getValor()); 	
				}
				
			}
		}
		setTipoCadastro(37);			
  		CSIDebug.println("## MapeadorDadosItemHistoricoMoeda.entrada() " +
					     "##FIM##");		
		return (DadosGerais)dadoGerado;
	}

		
	/**
	  * <P>M&eacute;todo que devolve o tipo de operacao.</P>
	  *
	  * @return int tipoOperacao 
	  */	
	public int getOperacao(){
		return tipoOperacao;
	}

	public int getTipoCadastro()
	{
		return tipoCadastro; 
	}	

	public void setOperacao(int novaOperacao){
		tipoOperacao = novaOperacao;
	}
	
	private void setTipoCadastro(int novoCadastro){
		tipoCadastro = novoCadastro;
	}
	

}
