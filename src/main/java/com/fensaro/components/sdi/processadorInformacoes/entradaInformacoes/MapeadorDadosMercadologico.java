package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * <P>Classe que mapeia os dados gen&eacute;ricos do SDI com o tipo de dados da base de um mercadologico.</P>
 * <P>Esta classe &eacute; responsavel por transformar de dados generico para a linguagem do sistema 
 * comerciante no tipo mercadologico.</P>
 *
 * @see		<code>DadosMercadologico</code>
 * @see		<code>DadoString</code>
 * @see		<code>OperacaoCadastroSDI</code>
 * @see		<code>DadoOpcaoVetor</code>
 * @see		<code>CampoString</code>
 * @see		<code>DadoVetor</code>
 * @see		<code>DadoInt</code>
 */
public class MapeadorDadosMercadologico 
{
	int tipoCadastro = 7;
	int tipoOperacao = -1;
	
	
	//////////////////////////////////////////////////////////////
	/// Constantes do seu relacionamento com o sdi              //
	////////////////////////////////////////////////////////////
	private static final String CMERC_CODIGO = "CMERC_CODIGO";
 	private static final String CMERC_CODIGO_MERC_SUP = "CMERC_CODIGO_MERC_SUP";
	private static final String CMERC_DESC_COMPLETA= "CMERC_DESC_COMPLETA";
	private static final String CMERC_DESC_COMPACTA = "CMERC_DESC_COMPACTA";
	private static final String CMERC_NIVEL = "CMERC_NIVEL";
	private static final String CMERC_COD_PLANO = "CMERC_COD_PLANO";
	private static final String CMERC_COD_FUNCAO = "CMERC_COD_FUNCAO";
	private static final String CMERC_COD_VENDEDOR = "CMERC_COD_VENDEDOR";
	private static final String CMERC_COD_CATEG_FISCAL = "CMERC_COD_CATEG_FISCAL";
	private static final String CMERC_MARGEM_TEORICA = "CMERC_MARGEM_TEORICA";

	
	
	
	/**
	  * <P>M&eacute;todo que Recebe os dados do sdi e devolve para o sistema comerciante.</P>
	  *
	  *
	  * @param campos O array de CampoArquivo formados na classe reconhecedor de tipo de mensagem SDI.
	  * @param oper Objeto que identifica o tipo de operacao.
	  * 
	  * @return O objeto DadosMercadologico construido com base no array de Campos.
	  */
	public DadosGerais entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper) throws ExcecaoDadoInvalido
	{

		//Identifica a operacao que esta sendo utilizada
		String operacao = "inclusao";
	    int operacaoLote = 1;
		if (oper instanceof OperacaoInclusaoSDI) {
			operacao 		= "inclusao";
			operacaoLote 	= 1;
		} else if (oper instanceof OperacaoAlteracaoSDI) {
			operacao = "alteracao";
			operacaoLote =  3;			
		} else if (oper instanceof OperacaoExclusaoSDI) {
			operacao 		= "exclusao";
			operacaoLote 	= 2;
		}
		
		setOperacao(operacaoLote);

		String nomeMascara;		
		DadosMercadologico dm = new DadosMercadologico();		
		
		try {
		 	// The exception is swallowed; if either setter throws, the getters used later in this
		 	// method can return null and fail.
		 	dm.setCategoriaFiscal(new DadoString());			
		    dm.setDescricaoCompacta(new DadoString());
		}catch (Exception e) {
		}
		dm.setCodMercadologico(new DadoString());
		dm.setDescricaoCompleta(new DadoString());
		dm.setMercadologicoSuperior(new DadoString());		
  		dm.setNivel(new DadoInt());
		// Every DadoString and DadoVetor is created empty up front, so the setValor calls below
		// and the defaults at the end never start from a null holder.
		dm.setNumeroVersao(0);
  		dm.setVendedores(new DadoVetor());
  		dm.setVisiveis(new DadoVetor());
		dm.setMargemTeorica(new DadoCSIBigDecimal());
		
		
		//Percorre uma vetor de campos e processa de acordo com o seu conteudo.
		for (int i=0; i < campos.length;i++)
		{
		 
			CSIDebug.println("O campo " + i +" do array de campos eh "+campos[i]);
			CSIDebug.println("A nome    dele eh ================= "+campos[i].getNomeExterno());
					 
			
			
			if (campos[i] instanceof CampoClasse)
			{
					CampoClasse cc = (CampoClasse)campos[i];
					nomeMascara = (cc.getMascaraAtributo()).getNome();

					//Processa apenas os campos marcados para mapeamento.
					if (cc.mapearCampo() ){
							 
						 CampoNumerico cn = null;				 
						 CampoString cs = null;
						 try {
							// Numeric fields go to cn and everything else to cs; each branch uses
							// only one of them, so a field of the other kind throws
							// NullPointerException.
							if (cc instanceof CampoNumerico) cn = (CampoNumerico)cc;
							else cs = (CampoString)cc;				 
						 } catch (Exception e) {
						 	CSIDebug.println(e);
						 	CSIDebug.println("Foi em atualizaCadastroMercadologico");
						 }
						
					
						if (nomeMascara.equals(CMERC_CODIGO)){
					
							dm.getCodMercadologico().setValor(cs.getValor());						
							
						}else if (nomeMascara.equals(CMERC_DESC_COMPLETA)){
						
							dm.getDescricaoCompleta().setValor(cs.getValor());
			
						}else if (nomeMascara.equals(CMERC_DESC_COMPACTA)){
				
							dm.getDescricaoCompacta().setValor(cs.getValor());		
						}else if (nomeMascara.equals(CMERC_NIVEL)){
							if (cs != null) {
								// A null text level is rejected with code NM07; non-numeric text
								// makes parseInt throw NumberFormatException.
								if (cs.getValor() == null) throw new ExcecaoDadoInvalido("NM07");
								dm.getNivel().setValor(Integer.parseInt(cs.getValor()));		
							}
							else dm.getNivel().setValor(cn.getValor().intValue());
											
						} else if (nomeMascara.equals(CMERC_COD_CATEG_FISCAL)){
						
							dm.getCategoriaFiscal().setValor(cs.getValor());			
			
						} else if (nomeMascara.equals(CMERC_COD_PLANO)){
							// The plan vector is built but never stored in dm, so CMERC_COD_PLANO
							// has no effect on the result.
							Vector v = new Vector();
							DadoOpcaoVetor dov = new DadoOpcaoVetor();  
		 					dov.setCodigo(cs.getValor());
		 					((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
		 					v.addElement(dov);
			
						}else if (nomeMascara.equals(CMERC_COD_FUNCAO)){
							// Each function or seller field replaces the whole vector, so only the
							// last one of each kind is kept.
							Vector v = new Vector();
							DadoOpcaoVetor dov = new DadoOpcaoVetor();	 
							dov.setCodigo(cs.getValor());
		 					((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
		 					v.addElement(dov);
		 				 	dm.getVisiveis().setValor(v);
			
						} else if (nomeMascara.equals(CMERC_COD_VENDEDOR)){
							Vector v = new Vector();
							DadoOpcaoVetor dov = new DadoOpcaoVetor();		 
							dov.setCodigo(cs.getValor());
			 				((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);	 
			 				v.addElement(dov);
							dm.getVendedores().setValor(v);	
							
						}else if (nomeMascara.equals(CMERC_CODIGO_MERC_SUP)){
						
							CSIDebug.println("MercadologicoSuperior ====="+dm.getMercadologicoSuperior());					
							// A blank superior code leaves the superior reference null; the value
							// is also cleared on the old holder, which matters if that object is
							// shared.
							if (cc.getValorString().trim().equals("")){
								 dm.getMercadologicoSuperior().setValor(null);
								 dm.setMercadologicoSuperior(null);
							}						
							else {
								DadoString dString = new DadoString(); 
							    dString.setValor(cs.getValor());
								dm.getMercadologicoSuperior().setValor(cs.getValor());
								dm.setMercadologicoSuperior(dString);
											
							}				
						}else if (nomeMascara.equals(CMERC_MARGEM_TEORICA)){							
							dm.getMargemTeorica().setValor(cn.getValor());
						}
					}		
			}
	   
   
  		}
	  	
		// If no fiscal category came in, the configured CATEGORIAFISCAL description is used, and
		// "101" when that constant does not exist.
		if (dm.getCategoriaFiscal().getValor() == null) {
				try {
					dm.getCategoriaFiscal().setValor(ConfiguracoesEntradaSDI.getConstante("CATEGORIAFISCAL").getDescricao());
				} catch (ExcecaoObjetoInexistente inexistente) {
					dm.getCategoriaFiscal().setValor("101");
				}
		}

		// Each description fills in for the other, so one is enough to set both; the order lets a
		// full description copy over to the compact one first.
		if (dm.getDescricaoCompacta().getValor() == null) dm.getDescricaoCompacta().setValor(dm.getDescricaoCompleta().getValor());
		if (dm.getDescricaoCompleta().getValor() == null) dm.getDescricaoCompleta().setValor(dm.getDescricaoCompacta().getValor());

		// The registration type is 7 both before and after a call.
		setTipoCadastro(7);
  		
		CSIDebug.println("########### Terminou o processamento do mercadologico sem problemas ############");
		return dm;
		
		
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
