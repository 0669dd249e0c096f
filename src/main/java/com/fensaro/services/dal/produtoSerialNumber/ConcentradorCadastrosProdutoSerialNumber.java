/*
 * Lazily builds and caches the data-access objects for serial-numbered products and for stock. It
 * keeps either one default set or one set per directory. Each set starts from a bank object, and a
 * product registry and a stock registry are then built on top of that same bank. Per-directory
 * sets live in three maps keyed by the directory path and are filled together the first time a
 * path is requested. Every entry point is static synchronized and runs initialization before
 * reading the cached objects.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.RepositorioProdutoSerialNumber;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.estoque.CADEstoque;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.ConjuntoCadastros;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.File;

public class ConcentradorCadastrosProdutoSerialNumber
{
	/**
	 * Default bank, shared by the default product and stock registries built in
	 * inicializaCadastros().
	 */
	private static CADBancoProdutoSerialNumber cadastroBancoProdutoSerialNumber;
	private static CadastroProdutoSerialNumber cadastroProdutoSerialNumber;
	/**
	 * Guards the default set so it is built at most once per class load.
	 */
	private static boolean cadastroInicializado =  false;
	
	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal
	{
		if(!cadastroInicializado)
		{
			// The flag is set before any constructor runs because the stock registry below
			// re-enters this method through getCadastroBancoProdutoSerialNumber(), and the set
			// flag makes that nested call return at once instead of recursing.
			cadastroInicializado = true;
			cadastroBancoProdutoSerialNumber = new CADBancoProdutoSerialNumber();
			if(cadastroProdutoSerialNumber == null)
			{
				RepositorioProdutoSerialNumber repositorio = new CADProdutoSerialNumber(cadastroBancoProdutoSerialNumber);
				cadastroProdutoSerialNumber = new CadastroProdutoSerialNumber(repositorio);
			}
			if(cadastroEstoque == null)
				cadastroEstoque = new CadastroEstoque(new CADEstoque(getCadastroBancoProdutoSerialNumber()));
		}
	}
	
	/**
	 * Returns the default bank, building the whole default set on first use.
	 */
	public final static synchronized CADBancoProdutoSerialNumber getCadastroBancoProdutoSerialNumber() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroBancoProdutoSerialNumber;
	}
	
	public final static synchronized CadastroProdutoSerialNumber getCadastroProdutoSerialNumber() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroProdutoSerialNumber;
	}
	
	//CONJUNTOS
	private static ConjuntoBancoProdutoSerialNumber conjuntoBancoProdutoSerialNumber = new ConjuntoBancoProdutoSerialNumber(); 
	/**
	 * Per-directory product registries, keyed by the full directory path.
	 */
	private static ConjuntoCadastros conjuntoCadastroProdutoSerialNumber = new ConjuntoCadastros();

	//NOMES DE CONSTANTES DA CONFIGURAÇÃO
	private static final String DIRETORIO_LOJA = "diretorioLoja";

	//-------------------------------------------------------------
	//Cria cada diretório intermediário do caminho e, por fim, o próprio diretório
	private static final synchronized void criaDiretorio(String diretorio)
	{
		File f = new File(diretorio);
		if(!f.exists())
		{
			int indiceFim = 0;
			int indiceInicio = 0;
			
			// Walks the path one separator at a time and calls mkdir on each prefix. For "a/b/c"
			// with "/", it makes "a", then "a/b", and finally "a/b/c" below.
			indiceFim = diretorio.indexOf(File.separator);
			String dir = "";
			while(indiceFim >= 0)
			{
				// Appends the piece from the previous separator up to this one, so each piece
				// after the first starts with its separator.
				dir += diretorio.substring(indiceInicio,indiceFim);
				f = new File(dir);
				f.mkdir();
				indiceInicio = indiceFim;
				indiceFim = diretorio.indexOf(File.separator,indiceFim+1);
			}
			// The final component has no trailing separator, so the loop never reaches it and it
			// is created here.
			f = new File(diretorio);
			f.mkdir();
		}
	}

	/**
	 * Uses the given path exactly as passed, unlike the PorLoja variants, and returns null if no
	 * bank is stored under it.
	 */
	public final static synchronized CADBancoProdutoSerialNumber getCadastroBancoProdutoSerialNumber(String diretorio) throws ExcecaoCADFatal
	{
		inicializaCadastros(diretorio);
		CADBancoProdutoSerialNumber cad = null;
		try
		{
			cad = conjuntoBancoProdutoSerialNumber.busca(new ChaveString(diretorio));
		}
		catch(ExcecaoObjetoInexistente inexistente){}
		return cad;
	}
	
	public final static synchronized CADBancoProdutoSerialNumber getCadastroBancoProdutoSerialNumberPorLoja(String diretorio) throws ExcecaoCADFatal
	{
		// The lookup path is the configured store directory plus the argument, so "/dados" and
		// "loja1" give "/dados/loja1".
		inicializaCadastros(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		CADBancoProdutoSerialNumber cad = null;
		try
		{	
			cad = conjuntoBancoProdutoSerialNumber.busca(new ChaveString(getDiretorioProdutoSerialNumberPorLoja()+diretorio));
		}
		catch(ExcecaoObjetoInexistente inexistente){}
		return cad;
	}

	/**
	 * Returns null when nothing is stored under the composed path.
	 */
	public final static synchronized CadastroProdutoSerialNumber getCadastroProdutoSerialNumberPorLoja(String diretorio) throws ExcecaoCADFatal
	{
		inicializaCadastros(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		CadastroProdutoSerialNumber cad = null;
		try
		{
			cad = (CadastroProdutoSerialNumber)conjuntoCadastroProdutoSerialNumber.busca(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		}
		catch(ExcecaoObjetoInexistente inexistente){}
		return cad;
	}

	private final static synchronized String getDiretorioProdutoSerialNumberPorLoja() throws ExcecaoCADFatal 
	{
		try
		{
			String res = CADConfigBdProdutoSerialNumber.getDescricao(DIRETORIO_LOJA);
			// Ensures a separator sits between the base directory and the store name that callers
			// append.
			if(!res.endsWith(File.separator))
				res += File.separator;
			return res;
		}
		catch(ExcecaoObjetoInexistente e)
		{
			// The Class object is resolved once and then cached in the static field for later
			// failures.
			Class c = classeCADConfigBdProdutoSerialNumber;
			if (c == null) 
            {
            	try
              	{
               		c = Class.forName("com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber");
              	} 
            	catch (ClassNotFoundException e1) 
               	{
               		throw new NoClassDefFoundError(e1.getMessage());
            	}
             	classeCADConfigBdProdutoSerialNumber = c;
          	}
			// Reports the missing "diretorioLoja" setting as fatal, passing the config class name
			// and code "DAL38".
			throw new ExcecaoCADFatal(DIRETORIO_LOJA,c.getName(),"DAL38",e);
		}
	}
	
	private final static synchronized void inicializaCadastros(String diretorio) throws ExcecaoCADFatal
	{
		// A bank already stored for the path means the whole set for that path was built earlier.
		if(!conjuntoBancoProdutoSerialNumber.consulta( new ChaveString(diretorio)))
		{
			criaDiretorio(diretorio);
	
			//Cria cadastro de banco e insere no conjunto corrspondente
			try
			{
				// The bank is stored first because the two registries below fetch it through
				// getCadastroBancoProdutoSerialNumber(diretorio), which re-enters this method
				// before looking it up.
				conjuntoBancoProdutoSerialNumber.inclui(diretorio,new CADBancoProdutoSerialNumber(diretorio,null));
			}
			catch(ExcecaoObjetoJaExistente existente){}
			//Cria os cadastros sobre esse banco e os insere nos conjuntos correspondentes
			try
			{
				conjuntoCadastroProdutoSerialNumber.inclui(diretorio,new CadastroProdutoSerialNumber(new CADProdutoSerialNumber(getCadastroBancoProdutoSerialNumber(diretorio))));
			}
			catch(ExcecaoObjetoJaExistente existente){}
			
			try
			{
				// The stock registry shares the same bank as the product registry above.
				conjuntoCadastroEstoque.inclui(diretorio, new CadastroEstoque(new CADEstoque(getCadastroBancoProdutoSerialNumber(diretorio))));
			}
			catch(ExcecaoObjetoJaExistente existente){}
		}
	}

	/**
	 * Per-directory stock registries, keyed the same way as the product map.
	 */
	private static ConjuntoCadastros conjuntoCadastroEstoque = new ConjuntoCadastros();
	private static CadastroEstoque cadastroEstoque;
	/**
	 * Caches the config class object and is filled on the first missing-setting failure.
	 */
	static Class classeCADConfigBdProdutoSerialNumber;

	public final static synchronized CadastroEstoque getCadastroEstoque() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroEstoque;
	}

	/**
	 * Uses the same composed path and lookup as getCadastroEstoquePorLoja, and returns null when
	 * the entry is absent.
	 */
	public final static synchronized CadastroEstoque getCadastroEstoque(String diretorio) throws ExcecaoCADFatal
	{
		inicializaCadastros(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		CadastroEstoque cad = null;
		try
		{
			cad = (CadastroEstoque)conjuntoCadastroEstoque.busca(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		}
		catch(ExcecaoObjetoInexistente inexistente){}
		return cad;
	}

	
	public final static synchronized CadastroEstoque getCadastroEstoquePorLoja(String diretorio) throws ExcecaoCADFatal
	{
		inicializaCadastros(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		CadastroEstoque cad = null;
		try
		{
			cad = (CadastroEstoque)conjuntoCadastroEstoque.busca(getDiretorioProdutoSerialNumberPorLoja()+diretorio);
		}
		catch(ExcecaoObjetoInexistente inexistente){}
		return cad;
	}
	
    
}
