package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso;
import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * <P>Classe que mapeia os dados gen&eacute;ricos do SDI com o tipo de dados da base de uma fun&ccedil;&atilde;o.</P>
 * <P>Esta classe &eacute; respons&aacute;vel por transformar de dados generico para a linguagem do sistema 
 * comerciante no tipo fun&ccedil;&atilde;o.</P>
 *
 * @see		<code>DadosFuncoes</code>
 * @see		<code>DadoString</code>
 * @see		<code>CampoClasse</code>
 * @see		<code>OperacaoCadastroSDI</code>
 * @see		<code>CampoString</code>
 * @see		<code>DadoVetor</code>
 * @see		<code>CampoBoolean</code>
 * @see		<code>DadoOpcaoVetorOpcaoAcesso</code>
 */
public class MapeadorDadosFuncao 
{
	/**
	 * The registration type starts at 6 and entrada sets it to 6 again, so it reads 6 before and
	 * after a call.
	 */
	int tipoCadastro = 6;
	/**
	 * Stays -1 until entrada runs, then holds 1 for inclusion, 3 for alteration or 2 for
	 * exclusion.
	 */
	int tipoOperacao = -1;
	
	
	//////////////////////////////////////////////////////////////
	/// Constantes do seu relacionamento com o sdi              //
	////////////////////////////////////////////////////////////
	private static final String FUNCAO_DESCRICAO 			= "FUNCAO_DESCRICAO";
	private static final String FUNCAO_CODIGO 				= "FUNCAO_CODIGO";
	private static final String FUNCAO_SUPERIOR 			= "FUNCAO_SUPERIOR";
	private static final String FUNCAO_ACESSO 				= "FUNCAO_ACESSO";
	private static final String FUNCAO_COD_OPCAO_MENU 		= "FUNCAO_COD_OPCAO_MENU";

	
	/**
	  * <P>M&eacute;todo que Recebe os dados do sdi e devolve para o sistema comerciante.</P>
	  *
	  * @param campos O array de CampoArquivo formados na classe reconhecedor de tipo de mensagem SDI.
	  * @param oper Objeto que identifica o tipo de operacao.
	  * 
	  * @return O objeto DadosFuncoes constru&iacute;do com base no array de Campos.
	  */ 
	public DadosGerais entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper)
	{
		boolean traceAll = true;
		DadosFuncoes funcao = new DadosFuncoes();
		boolean funcao_acessibilidade_atualizada = false;
		
		//Identifica a operacao que esta sendo utilizada
		String operacao 	= "inclusao";
		// Any operation that is not alteration or exclusion, including a null oper, is treated as
		// inclusion with code 1.
		int operacaoLote 	= 1;
		if (oper instanceof OperacaoInclusaoSDI) {
			operacao 		= "inclusao";
			operacaoLote 	= 1;
		} else if (oper instanceof OperacaoAlteracaoSDI) {
			operacao 	= "alteracao";
			operacaoLote = 3;
		} else if (oper instanceof OperacaoExclusaoSDI) {
			operacao 	= "exclusao";
			operacaoLote = 2;
		} 
		// The operation code is stored before any field is read, so it is set even if a cast below
		// throws.
		setOperacao(operacaoLote);		
		if (traceAll) CSIDebug.println("A operacao eh : "+operacao);
		if (traceAll) CSIDebug.println("Vamos comecar o mapeamento.");
				
		//Percorre uma vetor de campos e processa de acordo com o seu conteudo.
		for (int i=0; i < campos.length;i++)
		{
			if (campos[i] instanceof CampoClasse)
			{			
				CampoClasse cc = (CampoClasse)campos[i];
				String nomeMascara = (cc.getMascaraAtributo()).getNome();
				
				//Processa apenas os campos marcados para mapeamento.
				if (cc.mapearCampo() ){
					
					if (traceAll) CSIDebug.println("Pegamos a mascara ---> "+nomeMascara);					
					if (nomeMascara.equals(FUNCAO_CODIGO)){
						
						if (traceAll) CSIDebug.println("MapeadorDadosFuncao ------> Vo processar os dados --> FUNCAO_CODIGO");
						// Code, superior function and menu option are trimmed, but the description
						// keeps its spaces.
						String valor = ((CampoString)cc).getValor().trim();	
						if (traceAll) CSIDebug.println("\n\n\t\t C\u00f3digo <>"+valor+"<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						funcao.setCodigo(d);
					}else if (nomeMascara.equals(FUNCAO_DESCRICAO)){
						
						if (traceAll) CSIDebug.println("MapeadorDadosFuncao ------> Vo processar os dados --> FUNCAO_DESCRICAO");
						String valor = ((CampoString)cc).getValor();	
						if (traceAll) CSIDebug.println("\n\n\t\t Descri\u00e7\u00e3o <>"+valor+"<>\n");						
						DadoString d = new DadoString();
						d.setValor(valor);
						funcao.setDescricao(d);
						
					} else if (nomeMascara.equals(FUNCAO_SUPERIOR)){
					
						if (traceAll) CSIDebug.println("MapeadorDadosFuncao ------> Vo processar os dados --> FUNCAO_SUPERIOR");
						String valor = ((CampoString)cc).getValor().trim();
						if (traceAll)CSIDebug.println("\n\n\t\t Fun\u00e7\u00e3o Superior <>"+valor+"<>\n");						
						DadoString d = new DadoString();
						d.setValor(valor);
						funcao.setFuncaoSuperior(d);		
					} else if (nomeMascara.equals(FUNCAO_ACESSO)){
					
						if (traceAll) CSIDebug.println("MapeadorDadosFuncao ------> Vo processar os dados --> FUNCAO_ACESSO");
						// The mask name decides the cast; a field named FUNCAO_ACESSO that is not
						// a CampoBoolean throws ClassCastException.
						boolean valor = ((CampoBoolean)cc).getValor();
						if (traceAll) CSIDebug.println("\n\n\t\t Acessibilidade <>"+valor+"<>\n");
						DadoVetor d = funcao.getAcesso();
						if (d == null) d = new DadoVetor();
						Vector v = d.getValor();
						if (v == null) v = new Vector();						
						// FUNCAO_ACESSO and FUNCAO_COD_OPCAO_MENU fill one OpcaoAcesso between
						// them: the first of a pair appends a new entry and raises the flag, the
						// second completes the last entry and clears it. Two fields of the same
						// mask in a row therefore go into the same entry.
						if (!funcao_acessibilidade_atualizada) {
							DadoOpcaoVetorOpcaoAcesso dado = new DadoOpcaoVetorOpcaoAcesso();
							OpcaoAcesso opcao = new OpcaoAcesso();
							opcao.setHabilitado(valor);
							dado.setValor(opcao);
							v.addElement(dado);
							d.setValor(v);
							funcao.setAcesso(d);
							funcao_acessibilidade_atualizada = true;
						}
						else {							
							// Only reached right after an append, so the vector holds at least one
							// element here.
							DadoOpcaoVetorOpcaoAcesso dado = (DadoOpcaoVetorOpcaoAcesso)v.lastElement();
							OpcaoAcesso opcao = dado.getValor();
							opcao.setHabilitado(valor);
							funcao_acessibilidade_atualizada = false;
						}
						
					} else if (nomeMascara.equals(FUNCAO_COD_OPCAO_MENU)){
					
						if (traceAll) CSIDebug.println("MapeadorDadosFuncao ------> Vo processar os dados --> FUNCAO_COD_OPCAO_MENU");
						String valor = ((CampoString)cc).getValor().trim();;	
						if (traceAll) CSIDebug.println("\n\n\t\t C\u00f3digo da Op\u00e7\u00e3o de menu ou evento <>"+valor+"<>\n");
						DadoVetor d = funcao.getAcesso();
						if (d == null) d = new DadoVetor();
						Vector v = d.getValor();
						if (v == null) v = new Vector();
						if  (!funcao_acessibilidade_atualizada){
							DadoOpcaoVetorOpcaoAcesso dado = new DadoOpcaoVetorOpcaoAcesso();
							OpcaoAcesso  opcao = new OpcaoAcesso ();
							opcao.setCodOpcao(valor);
							dado.setValor(opcao);
							v.addElement(dado);
							d.setValor(v);						
							funcao.setAcesso(d);
							funcao_acessibilidade_atualizada = true;
						} else {
							DadoOpcaoVetorOpcaoAcesso dado = (DadoOpcaoVetorOpcaoAcesso)v.lastElement();
							OpcaoAcesso opcao = dado.getValor();
							opcao.setCodOpcao(valor);						
							funcao_acessibilidade_atualizada = false;
						}
						
					} else {
						// Unknown masks are only traced and skipped, so the result still holds
						// whatever other fields were mapped.
						if (traceAll) CSIDebug.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
						if (traceAll) CSIDebug.println("+ Error: mapeando valor do dicinario que nao possui implementa\u00e7a\u00f5 no mapeamento +");
						if (traceAll) CSIDebug.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
					}			
				}
			}
  		}
		setTipoCadastro(6);	
  	
  		return funcao;
	}
	/**
	  * <P>M&eacute;todo que devolve o tipo de operacao.</P>
	  *
	  * @return int tipoOperacao 
	  */	
	public int getOperacao(){
		return tipoOperacao;
	}
	/**
	  * <P>M&eacute;todo que devolve o tipo de Cadastro.</P>
	  *
	  * @return int tipoCadastro 
	  */	
	public int getTipoCadastro()
	{
		return tipoCadastro; 
	}	
	/**
	  * <P>M&eacute;todo que ajusta o tipo de Opera&ccedil;&atilde;o no sistema.</P>
	  */	
	public void setOperacao(int newOperacao){
		tipoOperacao = newOperacao;
	}
	/**
	  * <P>M&eacute;todo que ajusta o tipo de Cadastro no sistema.</P>
	  */	
	private void setTipoCadastro(int tipo){
		tipoCadastro = tipo;
	}		
	
}
