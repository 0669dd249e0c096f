package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.transacoes.pagamento.CadastroConcessionaria;
import com.fensaro.info.transacoes.pagamento.Concessionaria;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Installs two fixed concessionaires into the concessionaire registry; meant to be run once per
 * base, and rerunning it skips entries that already exist.
 */
public class InstaladorConcessionarias
{
	/**
	 * Referencia ao fachada do modulo com os cadastros dos Componentes:
	 * periféricos, dispositivos, impressora, etc...
	 */
	private ConcentradorCadastrosComponente concentradorCadastros = null;

	/**
	 * Cria um objeto da Concessionaria
	 * @return - devolve uma Concessionaria
	 */
	private Concessionaria criaConcessionaria1()
	{
		Concessionaria result=null;
		
		try
		{
			result = new Concessionaria("9999","4","0038","BCP S.A. - TELEFONIA CELULAR",1);
			result.setNumeroVias(1);
			result.setNumeroAutenticacoes(1);
			result.setUsaScanner(false);
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			// A constructor failure is turned into an unchecked Error, so the installer stops
			// instead of inserting a null concessionaire.
			throw new Error("Erro na inicialização do Concessionarias");
		}
		return result;
	}

	/**
	 * Cria um objeto da Concessionaria
	 * @return - devolve uma Concessionaria
	 */
	private Concessionaria criaConcessionaria2()
	{
		Concessionaria result=null;
		
		try
		{
			result = new Concessionaria("9999","4","0039","BSE S.A. - TELEFONIA CELULAR",1);
			result.setNumeroVias(1);
			result.setNumeroAutenticacoes(1);
			result.setUsaScanner(false);
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicialização da concessionarias");
		}

		return result;
	}

	/**
	 * Obtem o Concentrador para efetuar as operacoes de cadastros
	 * @return o concentrador de cadastros, criado na primeira chamada
	 */
	public ConcentradorCadastrosComponente getConcentrador()
	{
		if (concentradorCadastros==null)
			concentradorCadastros=new ConcentradorCadastrosComponente();
		return concentradorCadastros;
	}

	/**
	 * Efetua a instalacao da informacao da base
	 */
	public void instalarBase()
	{
		CSIDebug.println("#### InstaladorConcessionarias.instalarBase() ##INICIO##",1);
		
		//Inicia os cadastros
		try
		{
			// This first call only makes sure the registry can be opened; a fatal failure is
			// printed and the install still goes on.
			getConcentrador().getCadastroConcessionaria();
		}
		catch(ExcecaoCADFatal e)
		{
			e.printStackTrace();
		}

		//Começa o instalamento...
		CSIDebug.println("	Vou instalar os Concessionarias ",2);
		instalarConcessionarias();

		CSIDebug.println("#### InstaladorConcessionarias.instalarBase() ##FIM##",1);
	}
	
	/**
	 * Instala as concessionarias
	 */
	private void instalarConcessionarias()
	{
		
		try
		{
			CadastroConcessionaria concessionarias=getConcentrador().getCadastroConcessionaria();
			Concessionaria cons=null;
			//Cria as concessionarias
			try
			{
				//Inicia a transacao de escrita
				getConcentrador().getCadastroBancoConcessionarias().beginTransaction(7);
				try
				{
					// Each insert has its own try block, so an already existing first entry does
					// not stop the second from being inserted.
					cons=criaConcessionaria1();
			
					//Inclui as concessionarias
					concessionarias.inclui(cons);
					CSIDebug.println("Concessionarias :: instalarConcessionaria:: Inclui a concessionaria 1");
				}
				catch(ExcecaoObjetoJaExistente e){}
				
				try
				{
					cons=criaConcessionaria2();
					
					//Inclui as concessionarias
					concessionarias.inclui(cons);
					CSIDebug.println("Concessionarias :: instalarConcessionaria:: Inclui a concessionaria 2");
				}
				catch(ExcecaoObjetoJaExistente e){}
								
				//commita a transacao
				getConcentrador().getCadastroBancoConcessionarias().commitTransaction();
				// Any failure before the commit lands in the generic catch below, and the
				// transaction is left open with no rollback.
				System.out.println("Comitei a transacao...");
			}
			catch (Exception f)
			{
				f.printStackTrace();
			}
		}
		catch(ExcecaoCADFatal e)
		{
			e.printStackTrace();
		}
		// This message prints even when the install failed, because every exception above is
		// caught and only printed.
		System.out.println("Instalei As concessionarias com sucesso !!!");
	}

	public static void main(String[] args)
	{
		InstaladorConcessionarias  instConcessionarias=new InstaladorConcessionarias ();
		instConcessionarias.instalarBase();
		System.exit(0);
	}
}
