/*
 * Command-line entry point that loads a layout by name and calls the layout's imprimeParaArquivo
 * with a directory. Arguments are the layout name, the directory and an optional "R". Without "R"
 * the layout is read through a lazily created ConcentradorCadastrosP2K inside a transaction. With
 * "R" it is read through FabricaDALEP. Each handled exception is only printed through CSIDebug,
 * and the process then exits.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;


public class ImprimeRelatorioLayout
{
	private ConcentradorCadastrosP2K concentradorCadastros = null;
public ImprimeRelatorioLayout()
	{
	}

/**
 * Created on first use and reused afterwards, so every call in main works on the same concentrator
 * and the same transaction.
 */
private  ConcentradorCadastrosP2K getConcentradorCadastros()
{
	if(concentradorCadastros == null)
		{
			concentradorCadastros = new ConcentradorCadastrosP2K( );
		}
	return concentradorCadastros;
}
	public static void main(String[] args)
	{
		CSIDebug.println("#### ImprimeLayout.main ##INICIO##");	
	
		String nomeLayout = null;
		String caminho = null;
		boolean ehRelacional = false;

		try
		{
			ImprimeRelatorioLayout imprimeRelatorioLayout = new ImprimeRelatorioLayout( );
		
			
			nomeLayout  = args[0];
			caminho 	= args[1];
			// The third argument is read only when exactly three are given. "R" matches in either
			// case; any other value, or any other count, selects the non-relational path.
			if(args.length == 3 )
			{
				ehRelacional = args[2].equalsIgnoreCase("R");
			}
			
			LayoutSDI layout = null;
			if(!ehRelacional)
			{
				
				// Both repositories are fetched before the transaction begins; these two return
				// values are not used.
				imprimeRelatorioLayout.getConcentradorCadastros().getCadastroBancoLayoutSDI(); 
				imprimeRelatorioLayout.getConcentradorCadastros().getCadastroLayoutSDI(); 
				imprimeRelatorioLayout.getConcentradorCadastros().getCadastroBancoLayoutSDI().beginTransaction (6);
				// The lookup runs between begin and commit. If it throws, control jumps to the
				// handlers below without reaching the commit.
				layout = imprimeRelatorioLayout.getConcentradorCadastros().getCadastroLayoutSDI().busca(new ChaveString(nomeLayout));			
				imprimeRelatorioLayout.getConcentradorCadastros().getCadastroBancoLayoutSDI().commitTransaction();
			}
			else
			{
				layout = FabricaDALEP.getCadastroLayoutSDI().busca(new ChaveString(nomeLayout));
			}
		   layout.imprimeParaArquivo(caminho);
			
		}
		catch(ExcecaoCADFatal f)
		{	
			CSIDebug.println(f);
		}
		catch(ExcecaoCADTransacaoEmAndamento tr)
		{
			CSIDebug.println(tr);
		}				
		catch(ExcecaoCADOpcaoInvalida op)
		{
			CSIDebug.println(op);
		} 
		catch(ExcecaoObjetoInexistente exc)
		{
			// A missing layout prints its name between blank lines instead of the exception.
			CSIDebug.println("");
			CSIDebug.println("EXCECAO!!! Layout inexistente: " + nomeLayout);
			CSIDebug.println("");	
		}
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println(erro);
		}
		catch(ExcecaoDadosIncompletos e)
		{
			CSIDebug.println(e);
		}
		catch(ExcecaoErroConexao erroConexao)
		{
			CSIDebug.println(erroConexao);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento tsInexistente)
		{
			CSIDebug.println(tsInexistente);
		}								
		catch(ArrayIndexOutOfBoundsException a)
		{
			// Fewer than two arguments lands here, but so would the same exception raised anywhere
			// in the lookup or the printing.
			CSIDebug.println("");
			CSIDebug.println("Para Utilizar: java com.fensaro.info.sdi.layouts.ImprimeRelatorioLayout <nomeLayout> <\\diretorio\\>");
			CSIDebug.println("");
		} 
		
		
		CSIDebug.println("#### ImprimeLayout.main ##FIM##");	
		// Exits with status 0 in every case, including after any of the handled failures above.
		System.exit(0);	
	}
	
}
