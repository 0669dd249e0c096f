/*
 * Holds the summary, planning, component-situation, bordero and transaction registries of one
 * store, backed by databases under a directory made from the configured store root plus the store
 * code. Construction touches neither disk nor configuration; every public getter first calls
 * inicializaCadastros, which on its first run creates the directory tree, opens one summary
 * database and one transaction database, and wraps them in repositories and registries. Later
 * calls reuse those objects.
 */
package com.fensaro.services.dal.concentrador;

import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.bordero.RepositorioBordero;
import com.fensaro.info.constantes.CADConfigBdResumo;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.RepositorioPlanejamentoVendas;
import com.fensaro.info.consultas.RepositorioResumo;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.RepositorioSituacaoComponente;
import com.fensaro.info.transacoes.RepositorioTLog;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.RepositorioTLogVenda;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.resumo.CADBordero;
import com.fensaro.services.dal.resumo.CADPlanejamentoVendas;
import com.fensaro.services.dal.resumo.CADResumos;
import com.fensaro.services.dal.resumo.CADSituacaoComponente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoesVenda;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;

public class ConcentradorCadastrosPorLoja {

	private boolean bancoPrincipal;
	private boolean diaCorrente;
	private CADBancoResumo cadastroBancoResumo;
	private CadastroResumo cadastroResumos;
	private CadastroPlanejamentoVendas cadastroPlanejamentoVendas;
	private CadastroSituacaoComponente cadastroSituacaoComponente;
	/**
	 * Set by inicializaCadastros and never cleared, so the registries are built at most once per
	 * instance.
	 */
	private boolean cadastroInicializado;
	private CadastroBordero cadastroBordero;
	
	public final CADBancoResumo getCadastroBancoResumo()
    	throws ExcecaoCADFatal
    {
		inicializaCadastros();    	
        return cadastroBancoResumo;
    }

	public final CadastroPlanejamentoVendas getCadastroPlanejamentoVendas()
        throws ExcecaoCADFatal
    {
		inicializaCadastros();    	        
        return cadastroPlanejamentoVendas;
    }
	
	public final CadastroResumo getCadastroResumos()
    	throws ExcecaoCADFatal
    {
		inicializaCadastros();    	        
        return cadastroResumos;
    }

	public final CadastroSituacaoComponente getCadastroSituacaoComponente()
	    throws ExcecaoCADFatal
	{
		inicializaCadastros();    	        
	    return cadastroSituacaoComponente;
	} 

    private void inicializaCadastros()
    	throws ExcecaoCADFatal
    {
    	// The path is computed on every call, before the flag check, so each getter reads the
    	// configuration again and can throw ExcecaoCADFatal even after initialisation; root
    	// "/dados/lojas" and store "0101" give "/dados/lojas/0101".
    	String caminhoBase = new StringBuffer( String.valueOf( this.getDiretorioResumosPorLoja() ) )
								.append(this.loja).toString();
		if(!this.cadastroInicializado)
		{
			// The flag is set before anything is built, so if a later step throws, subsequent
			// calls do not run the setup again and the fields not yet assigned stay null.
			cadastroInicializado = true;
			
			criaDiretorio(caminhoBase);
			
			// The four summary repositories below share this one database object, just as the two
			// transaction repositories share cadastroBancoTransacoes opened on the same base path.
			this.cadastroBancoResumo = new CADBancoResumo(caminhoBase ,null);

				//Resumos - Planejamento
			RepositorioPlanejamentoVendas repPlan = new CADPlanejamentoVendas(cadastroBancoResumo);
			cadastroPlanejamentoVendas = new CadastroPlanejamentoVendas(repPlan);

				//Resumos - Resumos de Vendas
			RepositorioResumo repRes = new CADResumos(cadastroBancoResumo);
			cadastroResumos = new CadastroResumo(repRes);

				//Resumos - Situação da Loja
			RepositorioSituacaoComponente rep = new CADSituacaoComponente(cadastroBancoResumo);
			cadastroSituacaoComponente = new CadastroSituacaoComponente(rep);

				//Resumos - Bordero
			RepositorioBordero repBord = new CADBordero(cadastroBancoResumo);
			cadastroBordero = new CadastroBordero(repBord);	
			
				//Transações
			cadastroBancoTransacoes = new CADBancoTransacoes(caminhoBase ,null);
			RepositorioTLog r = new CADTransacoes(cadastroBancoTransacoes);
			cadastroTransacoes = new TLog(r);
			
				//Transações de Venda
			RepositorioTLogVenda rTvenda = new CADTransacoesVenda(cadastroBancoTransacoes);
			cadastroTransacoesVenda = new TLogVenda(rTvenda);					
		}				
    }

	public final CadastroBordero getCadastroBorderos()
    	throws ExcecaoCADFatal
    {
		inicializaCadastros();    	        
        return cadastroBordero;
    }

    private boolean dirBancoSetado = false;
	private static final String DIRETORIO_LOJA = "diretorioLoja";
	private CADBancoTransacoes cadastroBancoTransacoes;
	private TLog cadastroTransacoes;
	private TLogVenda cadastroTransacoesVenda;
	private String loja;


	/**
	 * Records the store code only; disk and configuration access wait until the first getter call.
	 */
	public ConcentradorCadastrosPorLoja(String loja) {
		super();
		this.setLoja(loja);
		cadastroInicializado = false;
	}


	/**
	 * Creates each ancestor directory in turn, then the full path; with separator "/" and
	 * "/dados/lojas/0101" it calls mkdir on "", "/dados" and "/dados/lojas", then on the full
	 * path. An existing target skips all of this.
	 */
	private void criaDiretorio(String diretorio) {
		File arquivo	= new File(diretorio);
		if(!arquivo.exists())
		{
			int indiceInicio = 0;
			int indiceFim 		= 0;

			indiceFim = diretorio.indexOf(File.separator);
			String dir = "";
			while(indiceFim >= 0)
			{
				dir +=		diretorio.substring(indiceInicio, indiceFim);
				arquivo = new File(dir);
				arquivo.mkdir();
				// Starting the next slice at the separator keeps that separator in the appended
				// text, so the accumulated prefix stays a valid path.
				indiceInicio	=		indiceFim;
				indiceFim = diretorio.indexOf(File.separator, indiceFim + 1);
			}

			arquivo = new File(diretorio);
			arquivo.mkdir();
		}
	}
	/**
	 * Reads the store root from the configuration key diretorioLoja and guarantees a trailing
	 * separator so the store code can be appended directly; a missing key becomes ExcecaoCADFatal
	 * with code DAL38.
	 */
	private String getDiretorioResumosPorLoja()
		throws ExcecaoCADFatal
	{		
		String res;
		try
		{
			res = CADConfigBdResumo.getDescricao(DIRETORIO_LOJA);
			if(!res.endsWith(File.separator))
			{
				res =
					new StringBuffer(res).append(File.separator).toString();
			}
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			// The class is needed only for its name in the error; it is loaded by name once and
			// kept in a static field shared by all instances, and a failed load surfaces as
			// NoClassDefFoundError.
			Class classe = classeConfigBdResumo;
			if(classe == null)
			{
				final String tmp =
					"com.fensaro.info.constantes.CADConfigBdResumo";

				try
				{
					classe = Class.forName(tmp);
				}
				catch(ClassNotFoundException erroClasse)
				{
					throw new NoClassDefFoundError(erroClasse.getMessage());
				}

				classeConfigBdResumo = classe;
			}
			
			throw new ExcecaoCADFatal(
				DIRETORIO_LOJA, classe.getName(), "DAL38", erro);
		}
		
		return res;
	}
	
	public CADBancoTransacoes getCadastroBancoTransacoes()
		throws ExcecaoCADFatal
	{
		inicializaCadastros();    	        
		return cadastroBancoTransacoes;		
	}


	public TLog getCadastroTransacoes()
			throws ExcecaoCADFatal{
		inicializaCadastros();    	        
		return cadastroTransacoes;
	}

	public TLogVenda getCadastroTransacoesVenda()
			throws ExcecaoCADFatal{
		inicializaCadastros();    	        
		return cadastroTransacoesVenda;
	}


	private void setLoja(String loja) {
		this.loja = loja;
	}
	static Class classeConfigBdResumo;

}
