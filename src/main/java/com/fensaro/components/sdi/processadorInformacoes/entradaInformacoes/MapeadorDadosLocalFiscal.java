package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.util.CSIDebug;

/**
 * <P>Classe que mapeia os dados gen&eacute;ricos do SDI com o tipo de dados da base de um local fiscal.</P>
 * <P>Esta classe &eacute; responsavel por transformar de dados generico para a linguagem do sistema 
 * comerciante no tipo local fiscal.</P>
 *
 * @see    <CODE>DadosLocalFiscal</CODE>
 * @see    <CODE>CampoClasse</CODE>
 * @see    <CODE>DadoString</CODE>
 * @see    <CODE>OperacaoCadastroSDI</CODE>
 */
public class MapeadorDadosLocalFiscal 
{
	private  int    tipoOperacao = -1;
	/**
	 * Starts at 39, but entrada always sets it to 40, so the value before a call differs from the
	 * value after one.
	 */
	private  int	tipoCadastro = 39;
	
	private  String CLOCALFISCAL_COD_LOCAL_FISCAL;
	private  String CLOCALFISCAL_DESCRICAO;
	

	/**
	  * <P>M&eacute;todo que Recebe os dados do sdi e devolve para o sistema comerciante.</P>
	  *
	  *
	  * @param listaCampos O array de CampoArquivo formados na classe reconhecedor de tipo de mensagem SDI.
	  * @param oper Objeto que identifica o tipo de operacao.
	  * 
	  * @return O objeto DadosLocalFiscal construido com base no array de Campos.
	  */
	public DadosGerais entrada(CampoArquivo[] listaCampos, OperacaoCadastroSDI oper)
	{

		CSIDebug.println("## MapeadorDadosLocalFiscal.entrada() " +
						 "##INICIO##");
		DadosLocalFiscal dadosLocalFiscal = new DadosLocalFiscal();

		// Inclusion (1) is the default, which covers both OperacaoInclusaoAlteracaoSDI and any
		// unmatched or null oper.
		String operacao 	= "inclusao";
	    int operacaoLote 	= 1;
	    
		//Identifica a operacao que esta sendo utilizada
		if (oper instanceof OperacaoInclusaoSDI) {
			operacao 		= "inclusao";
			operacaoLote 	= 1;
		}
		else if (oper instanceof OperacaoAlteracaoSDI) {
			operacao 		= "alteracao"; 
			operacaoLote 	= 3;
		}
		else if (oper instanceof OperacaoExclusaoSDI) {
			operacao 		= "exclusao"; 
			operacaoLote 	= 2;
		}
		else
		    if (oper instanceof OperacaoInclusaoAlteracaoSDI) {
			    // mantem os valores de inclusao
			}		
		setOperacao(operacaoLote);
		
		CSIDebug.println("#### a operacao \u00e9: "+ operacao);		

		for (int i=0; i < listaCampos.length; i++)
		{
			if (listaCampos[i] instanceof CampoClasse)
			{					
				CampoClasse cc = (CampoClasse)listaCampos[i];
				// Every CampoClasse is mapped, whether or not mapearCampo() is set.
				String nomeMascara = ((CampoClasse)cc).getMascaraAtributo().getNome();
				
				
				if (nomeMascara.equals("CLOCALFISCAL_COD_LOCAL_FISCAL"))
				{
					DadoString valor = new DadoString();
					valor.setValor(((CampoString)cc).getValor().trim());
					dadosLocalFiscal.setLocal(valor);
					
				}
				
				else if (nomeMascara.equals("CLOCALFISCAL_DESCRICAO"))
				{
					DadoString valor = new DadoString();
					// The description is trimmed here, unlike in the function mapper.
					valor.setValor(((CampoString)cc).getValor().trim());
					dadosLocalFiscal.setDescricao(valor);
					
				}
			}
		}
		// The registration type becomes 40 after each call, not the initial 39.
		setTipoCadastro(40);


		CSIDebug.println("## MapeadorDadosLocalFiscal.entrada() " +
						 "##FIM##");

		return (DadosGerais)dadosLocalFiscal;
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

	private void setOperacao(int novaOperacao){
		tipoOperacao = novaOperacao;
	}
	
	private void setTipoCadastro(int novoCadastro){
		tipoCadastro = novoCadastro;
	}


}
