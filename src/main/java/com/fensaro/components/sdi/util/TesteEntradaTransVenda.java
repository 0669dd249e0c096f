/*
 * Provides configuration lookup and registry initialization over the static concCad, next to an
 * empty main. concCad is package-visible and assigned nowhere here, so a caller must set it before
 * either helper runs.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class TesteEntradaTransVenda {
    static ConcentradorCadastrosP2K concCad;
    private static ConfComponente confComponenteSp = null;
   
    
	/**
	 * Converts ExcecaoCADFatal and ExcecaoLocal into ExcecaoErroCAD, and caches the result in
	 * confComponenteSp.
	 */
	public static ConfComponente getConfiguracaoComponente() throws ExcecaoErroCAD{
		CadastroGrupoComponentes cadastroComponente = null;
		try {
			cadastroComponente = concCad.getCadastroGrupoComponentes();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			confComponenteSp = cadastroComponente.buscaConfSP();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		return confComponenteSp;
	}
   

	/**
	 * Calls ten getters only for their effect on concCad. The first ExcecaoCADFatal skips the
	 * remaining calls and is only logged.
	 */
	public static void inicializaCadastros(){
		try {
			concCad.getCadastroBancoLayoutSDI();
			concCad.getCadastroBancoProdutos();
			concCad.getCadastroBancoTransacoes();
			concCad.getCadastroLayoutSDI();
			concCad.getCadastroPercentuais();
			concCad.getCadastroProduto();
			concCad.getCadastroTransacoes();
			concCad.getCadastroUsuarios();
			concCad.getCadastroFormasRecebimento();
			concCad.getCadastroPlanoPagamento();
			
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
		} 
	}
	
    
    public static void main(String args[]) {
	}
}
