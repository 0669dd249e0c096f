/*
 * Builds fifteen ICMS fiscal figures, with codes "01" to "08" and "10" to "15", for an installer
 * to register. Every builder follows the same path: it looks up the LocalFiscal and a
 * NaturezaOperacao in the concentrator's registries by the keys of the current objects, creates
 * the reduction and profile objects, optionally looks up a coded tax percentage, and passes
 * everything to the FiguraFiscalICMS constructor. The builders differ in only four ways: which
 * operation nature they use, whether the reduction object gets explicit values, which percentage
 * key they use, and the last constructor argument. Each call repeats its lookups, and nothing is
 * cached between calls.
 */
package com.fensaro.services.installPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * A registry lookup failure inside any builder is logged with CSIDebug and then rethrown
 * unchanged, so the caller still receives the original exception type. A ClassCastException from a
 * key cast is not caught and propagates without a log line.
 */
public class InstaladorBaseDadosRNOpcional {
	
	/**
	 * Starts at CSIBigDecimal zero. It is passed as the third argument of the explicit
	 * ReducaoSubstituicao built for figures "01" to "05".
	 */
	private CSIBigDecimal x8 = CSIBigDecimal.getZero();
	/**
	 * Starts at CSIBigDecimal zero. It is passed as the first argument of the explicit
	 * ReducaoSubstituicao for figures "01", "03" and "05". While it holds its initial value, those
	 * figures get the same first argument as "02" and "04", which pass getZero() directly.
	 */
	private CSIBigDecimal x10 = CSIBigDecimal.getZero();
	
	/**
	 * Builds figure "08" using the operation nature from getNaturezaOperacao(), a default
	 * reduction and profile, and no percentage. It is the only builder shown that uses
	 * SITUACOES_IMPRESSORA index 2.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS8() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			// The key returned by getChave() is cast to ChaveString before the search. A key of
			// any other type fails here with a ClassCastException, which neither catch clause
			// handles.
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			// Rethrowing the same object keeps the original exception and its stack trace. The
			// lookup of the operation nature is never attempted when the local cannot be found.
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// Uses the no-argument constructors, so this figure gets whatever defaults
		// ReducaoSubstituicao and PerfilFiscal assign, not the explicit values given to figures
		// "01" to "05".
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		// Stays null and is handed to the constructor as null. No percentage lookup is made for
		// this figure.
		PercentualImpostoComCodigo perc = null;
		// The last argument is taken from SITUACOES_IMPRESSORA by a fixed index. The "T"-based
		// figures pass the literal "T" in this position instead.
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("08", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[2]);
		
		return f;
	}
	
	/**
	 * Builds figure "07". It is identical to figure "08" except that it uses SITUACOES_IMPRESSORA
	 * index 1.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS7() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("07", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1]);
		
		return f;
	}
	
	/**
	 * Builds figure "06". It is the same as figure "07", including SITUACOES_IMPRESSORA index 1,
	 * and differs only in the code string.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS6() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("06", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1]);
		
		return f;
	}
	
	/**
	 * Builds figure "15" with index 1 and a null percentage, like "06" and "07". The operation
	 * nature, however, is found through getNaturezaOperacao1() instead of getNaturezaOperacao().
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS15() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			// Figures "10" to "15" look up their nature by the key from getNaturezaOperacao1().
			// Figures "01" to "08" use getNaturezaOperacao(). The two groups can therefore be
			// linked to different nature records.
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("15", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1]);
		
		return f;
	}
	
	/**
	 * Builds figure "14". It matches "15" except that it uses SITUACOES_IMPRESSORA index 0, the
	 * only builder shown with that index.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS14() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("14", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[0]);
		
		return f;
	}
	
	/**
	 * Builds figure "13" from the getNaturezaOperacao1() nature, a default reduction, and the
	 * percentage stored under key "T5". The last constructor argument is "T".
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS13() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		// The percentage lookup runs only after both the local and the nature have been found. If
		// the "T5" entry is missing, the exception is raised before any figure is created.
		try{
			// A new ChaveString is built from a literal key on each call. The percentage record
			// must already exist under exactly this key in the percentage registry.
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T5"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("13", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "12", which is the same as "13" but reads the percentage under key "T4".
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS12() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T4"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("12", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "11", which is the same as "13" but reads the percentage under key "T3".
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS11() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T3"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("11", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "10", which is the same as "13" but reads the percentage under key "T2". Its
	 * catch order is reversed, but each clause still logs and rethrows its own exception.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS10() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T2"));
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("10", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "01". It is the first of five figures, "01" to "05", that use the
	 * getNaturezaOperacao() nature, an explicit ReducaoSubstituicao, a coded percentage and the
	 * argument "T".
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS1() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// The arguments are x10, the literal "7.00" and x8. While both fields hold their initial
		// zero, this gives (0, 7.00, 0), the same values that figure "02" builds with getZero().
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(x10, new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		// Figure "01" reads the percentage under key "T1". No other builder shown uses that key.
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T1"));
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando percentual");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando percentual");
			throw exc;
		}
		// The percentage key and the figure code move together across this group: "01" uses "T1",
		// "02" uses "T2", and so on up to "05" with "T5". Figures "10" to "13" map the same keys
		// "T2" to "T5" onto codes ten apart, as "10" uses "T2".
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("01", redSubst , nat, loc, perf, perc, "T");
		return f;
	}
	
	/**
	 * Builds figure "02" with the percentage under "T2". The only other difference from "01" is
	 * the first reduction argument.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS2() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// Passes a fresh getZero() as the first argument instead of the x10 field. Because of
		// this, changing x10 would affect "01", "03" and "05" but never "02" or "04".
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(CSIBigDecimal.getZero(), new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T2"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("02", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "03" with the percentage under "T3" and the same x10-based reduction as "01".
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS3() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// Uses the same three arguments as figure "01". Each call still creates a new
		// ReducaoSubstituicao, but the x10 and x8 field objects are passed into every one of them.
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(x10, new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T3"));
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("03", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "04" with the percentage under "T4", using the same getZero()-based reduction
	 * as "02".
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS4() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// The first argument is a literal zero rather than a field, so with the fields at their
		// initial value the result is again (0, 7.00, 0).
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(CSIBigDecimal.getZero(), new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T4"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("04", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
	
	/**
	 * Builds figure "05" with the percentage under "T5", the same key as figure "13". The two
	 * figures still differ in their nature source and in their reduction object.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS5() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// This is the last of the three x10-based reductions, together with those of "01" and
		// "03".
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(x10, new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T5"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		// The code "05" and the percentage "T5" are both fixed here, so this method always
		// produces the same combination for whatever local and nature are current when it is
		// called.
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("05", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}
}
