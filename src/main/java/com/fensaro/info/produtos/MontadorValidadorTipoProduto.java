/*
 * Builds a new TipoProduto from DadosTipoProduto, following the same steps and error codes as
 * MontaTipoProduto.monta. It also limits the code to two characters and pads a one-character code
 * with a leading zero. The single instance comes from getMyInstance, and the repository is fetched
 * from FabricaDALGeral on each call.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class MontadorValidadorTipoProduto {
	
	private static MontadorValidadorTipoProduto myInstance = null;
	
	private MontadorValidadorTipoProduto () {				
	}
	
	/**
	 * Synchronized lazy creation, so every caller shares one instance.
	 */
	public static synchronized MontadorValidadorTipoProduto getMyInstance () {
		if (myInstance == null) {
		    myInstance = new MontadorValidadorTipoProduto ();
		}		
		return myInstance;
	}
	
	public TipoProduto montaTipoProduto( DadosTipoProduto dadosTipo ) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
	    // The repository is used only to supply a generated identifier when the input has no
	    // usable code.
	    IntRepositorioTipoProduto cadTipo= FabricaDALGeral.getCadastroTipoProduto();
	    TipoProduto tipo = null;
		String codigo=null;
		String descricao=null;
		String modalidade=null;
		// A missing start-of-validity date ends the method with TIPO09.
		if(dadosTipo.getDataInicioValidade()!=null && dadosTipo.getDataInicioValidade().getValor()!=null){
	    	dadosTipo.getDataInicioValidade().getValor();
		    if ( dadosTipo.getCodigo()!=null && !(dadosTipo.getCodigo().getValor().trim().equals("")) ){
		        codigo=dadosTipo.getCodigo().getValor();
		    }else{
			    codigo=cadTipo.getIdentificador();
		    }
		    // O codigo do tipo tem no maximo dois digitos; com um digito recebe um zero a esquerda
		    if (codigo.length() > 2) {
		    	throw new ExcecaoDadoInvalido("TIPO12");
		    }
		    // A generated identifier is checked against the same limit as a supplied one. Example:
		    // "7" becomes "07" and "12" is kept, while "123" has already failed with TIPO12.
		    if (codigo.length() == 1) {
		    	codigo = "0"+codigo;
		    }
		
		    // Unflagged description and modality stay null and are passed to their setters
		    // unchanged.
		    if ( dadosTipo.getDescricao() != null && ( ( Dado ) dadosTipo.getDescricao() ).getAltera() ){
			    descricao=dadosTipo.getDescricao().getValor();
		    }
		
		    if ( dadosTipo.getModalidade() != null && ( ( Dado ) dadosTipo.getModalidade() ).getAltera() ){
			    modalidade=dadosTipo.getModalidade().getValor();
		    }
		
		    try	{
			    // A code rejected by the constructor becomes TIPO03, and a rejected description or
			    // modality becomes TIPO01 or TIPO02.
			    tipo = new TipoProduto(codigo);
		    }catch(ExcecaoStringInvalido esi){
			    throw new ExcecaoDadoInvalido("TIPO03");
		    }
		
		    try	{
			    tipo.setDescricao(descricao);
		    }catch(ExcecaoStringInvalido esi){
			    throw new ExcecaoDadoInvalido("TIPO01");
		    }
		
		    try	{
			    tipo.setModalidade(modalidade);
		    }catch(ExcecaoStringInvalido esi){
			    throw new ExcecaoDadoInvalido("TIPO02");
		    }
		
		    try{
			    // The last-alteration date is copied whenever its Dado exists, and a rejected date
			    // is wrapped in ExcecaoDadoInvalido.
			    if ( ( ( DadosGerais) dadosTipo).getDataUltimaAlteracao() != null){
        		    ((ObjetoCadastro)tipo).setDataUltimaAlteracao(dadosTipo.getDataUltimaAlteracao().getValor());
	    		}
		    }catch (ExcecaoDataInvalida edi){
			    throw new ExcecaoDadoInvalido(edi);
		    }

		    try{
	    		((ObjetoCadastro)tipo).setDataInicioValidade(dadosTipo.getDataInicioValidade().getValor());
		    }catch (ExcecaoDataInvalida edi){
			    throw new ExcecaoDadoInvalido(edi);
		    }	
		
		    if ( dadosTipo.getQtdeMaximoDigitoCodAutomacao() != null && ( ( Dado ) dadosTipo.getQtdeMaximoDigitoCodAutomacao() ).getAltera() ){
			    tipo.setQtdeMaxDigitoCodAutomacao(dadosTipo.getQtdeMaximoDigitoCodAutomacao().getValor());
		    }
		
		    // The maximum is set before the minimum, and the two limits are not compared with each
		    // other here.
		    if ( dadosTipo.getValorMaximoNscu() != null && ( ( Dado ) dadosTipo.getValorMaximoNscu() ).getAltera() ){
			    tipo.setValorMaximoNscu(dadosTipo.getValorMaximoNscu().getValor());
		    }
		
		    if ( dadosTipo.getValorMinimoNscu() != null && ( ( Dado ) dadosTipo.getValorMinimoNscu() ).getAltera() ){
			    try{
				    // A rejected minimum passes the setter's own code on to ExcecaoDadoInvalido.
				    tipo.setValorMinimoNscu(dadosTipo.getValorMinimoNscu().getValor());
			    }catch (ExcecaoCodigoProdutoInvalido cpi){
				    throw new ExcecaoDadoInvalido(cpi.getCodigo());
			    }
		    }
		
		    // Returns the unsaved object; storing it is up to the caller.
		    return tipo;
		}else{
		    throw new ExcecaoDadoInvalido("TIPO09",null,"Data de início de validade nula.");
		}
	}

}
