/*
 * Answers query lookups as ResultQuery tables, in part by passing calls straight to the singleton
 * lookup helpers held in fields, and in part by building tables from FormasRecebimento collections
 * returned by buscfReceb or by FabricaDALEP. Each table built here has one QueryLine per accepted
 * item, holding two DadoString columns (key string first, description second). It also carries a
 * FilaParametrosFormatacao with two matching column entries, whose header text MensagensClient
 * resolves for the caller's locale. When a lookup throws a checked lookup exception, the building
 * methods mostly discard any rows and return an empty table that still carries the same column
 * entries. The one case that differs is buscaFormaCheque, which converts
 * ExcecaoEventoNaoAutorizado into ExcecaoErroCAD. No state changes between calls beyond the helper
 * references set when the instance is created.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais{
	
	/**
	 * Each helper reference is fetched once per instance through getMyInstance and never
	 * reassigned afterwards. The delegating methods below call straight through them.
	 */
	private BuscadorDadosPerfilUsuario buscPerfil = BuscadorDadosPerfilUsuario.getMyInstance();
	private BuscadorDadosFiguraFiscal buscFiguraFiscal = BuscadorDadosFiguraFiscal.getMyInstance();
	private BuscadorDadosFormaRecebimento buscfReceb = BuscadorDadosFormaRecebimento.getMyInstance();
    private BuscadorDadosGrupoComponente buscGrupoComp = BuscadorDadosGrupoComponente.getMyInstance();

	/**
	 * Message keys passed with the caller's locale to MensagensClient.getDescricao to get the
	 * header text of each column. CODIGO always heads the first column, and DESC or NOME heads the
	 * second depending on the method. They are static but not final.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";


    /**
     * Pure delegation: no rows or formatting are built here, and any ExcecaoErroCAD from
     * buscFiguraFiscal propagates unchanged.
     */
    public ResultQuery buscaFigurasFiscaisPorTipoPaginada(String descricao, Vector tipos, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
		CSIDebug.println("\n\n SPBUscaDadosGerais_Rel :::: buscaFigurasFiscaisPorTipoPaginada");

		return buscFiguraFiscal.buscaFigurasFiscaisPorTipoPaginada(descricao, tipos, parametrosInt);

    }

    /**
     * Builds a key/description table from the FormaCheque items returned by buscaCheques, with
     * CODIGO and DESC headers. An unauthorized-event exception is rethrown as ExcecaoErroCAD. A
     * missing-object or invalid-data exception yields an empty table that still has both headers.
     */
    public ResultQuery buscaFormaCheque(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();

    	try
    	{
    		Collection formas = buscfReceb.buscaCheques();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
				// A QueryLine is created for every element, but it is only added to resposta when
				// the type check passes, so rejected elements leave no trace in the result.
				QueryLine linhaResposta = new QueryLine();
				FormasRecebimento fRec = (FormasRecebimento)it.next();
				// Elements that are not FormaCheque are skipped. For example, three returned
				// elements of which one is another FormasRecebimento subtype give a two-line
				// table.
				if (fRec instanceof FormaCheque)
				{
		            // Column order matters: the key goes first and the description second, in the
		            // same order as the two formatting entries added below.
		            DadoString dChave = new DadoString();
		            dChave.setValor(fRec.getChaveString());
		            linhaResposta.adicionaColuna(dChave);
					DadoString dNome = new DadoString();
		            dNome.setValor(fRec.getDescricao());
		            linhaResposta.adicionaColuna(dNome);
		            resposta.adicionaLinha(linhaResposta);

				}
			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			// First entry, for the key column. Besides the header key, the only argument that
			// differs from the second entry is the third one (20 here, 80 there). Both entries
			// must be added in column order.
			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			// The queue is attached only after every row has been added, so an exception during
			// iteration never leaves a half-built table with headers.
			resposta.setFilaParametrosFormatacao(filaParametros);


    	}
       	catch(ExcecaoEventoNaoAutorizado ene)
		{
			// Wrapping keeps the method's only checked failure as ExcecaoErroCAD. Callers
			// therefore see an error rather than an empty table when the event is not authorized.
			throw new ExcecaoErroCAD(ene);
		}
		catch(ExcecaoObjetoInexistente eoie)
		{
			// Replaces the table, so any lines already added before the exception are dropped and
			// partial results are never returned.
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		catch (ExcecaoDadoInvalido edi)
		{
			// Invalid data gets the same recovery as a missing object: no rows, but both headers.
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		return resposta;
	}

	/**
	 * Same table shape as buscaFormaCheque, but it keeps only FormaGenerica items and the second
	 * header uses the CONSULTA_LA_NOME key. All three checked lookup exceptions, including an
	 * unauthorized event, end in an empty table with headers instead of an exception.
	 */
	public ResultQuery buscaFormaGenerica(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();

    	try
    	{
    		Collection formas = buscfReceb.buscaGenerico();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
				QueryLine linhaResposta = new QueryLine();
				FormasRecebimento fRec = (FormasRecebimento)it.next();
				// Elements returned by buscaGenerico that are not FormaGenerica are skipped, and
				// their unused QueryLine is discarded.
				if (fRec instanceof FormaGenerica)
				{
		            DadoString dChave = new DadoString();
		            dChave.setValor(fRec.getChaveString());
		            linhaResposta.adicionaColuna(dChave);
					DadoString dNome = new DadoString();
		            dNome.setValor(fRec.getDescricao());
		            linhaResposta.adicionaColuna(dNome);
		            resposta.adicionaLinha(linhaResposta);

				}

			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);


    	}
		catch(ExcecaoObjetoInexistente eoie)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		catch(ExcecaoEventoNaoAutorizado ene)
		{
			// Unlike buscaFormaCheque, an unauthorized event is not rethrown here. The caller gets
			// the same empty table with headers as for a missing object.
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
		return resposta;
	}

    /**
     * Lists every item returned by buscfReceb.busca, with no type or flag filter, so the row count
     * equals the collection size. The headers are CODIGO and NOME.
     */
    public ResultQuery buscaFormas(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
    {
       	ResultQuery resposta = new ResultQuery();

       	try
       	{
       		Collection formas = buscfReceb.busca();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
	        	QueryLine linhaResposta = new QueryLine();
	            // The cast requires every element to be a FormasRecebimento; none of the catch
	            // blocks below handle a ClassCastException.
	            FormasRecebimento fRec = (FormasRecebimento)it.next();
	            DadoString dChave = new DadoString();
	            dChave.setValor(fRec.getChaveString());
	            linhaResposta.adicionaColuna(dChave);
	            DadoString dNome = new DadoString();
	            dNome.setValor(fRec.getDescricao());
	            linhaResposta.adicionaColuna(dNome);

	            resposta.adicionaLinha(linhaResposta);

			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);
       	}
        catch(ExcecaoObjetoInexistente eoie)
       	{
			// Each of the three catch blocks rebuilds the identical pair of headers, so an empty
			// result looks the same to the caller whichever exception caused it.
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
       	}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
        catch(ExcecaoEventoNaoAutorizado ene)
        {
        	resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
        }
        return resposta;
    }

    /**
     * Lists the items whose getParcelavel() is false, with CODIGO and DESC headers. All three
     * checked lookup exceptions are turned into an empty table with headers.
     */
    public ResultQuery buscaFormasNaoParcelaveis(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();
    	try
    	{

			Collection formas = buscfReceb.buscaNaoParcelaveis();
			for(Iterator it = formas.iterator(); it.hasNext();)
			{
				QueryLine linhaResposta = new QueryLine();
				FormasRecebimento fRec = (FormasRecebimento)it.next();
				// The flag is checked again even though the items come from buscaNaoParcelaveis,
				// so any returned item flagged as parcelável is left out of the table.
				if (fRec.getParcelavel()==false)
				{
		            DadoString dChave = new DadoString();
		            dChave.setValor(fRec.getChaveString());
		            linhaResposta.adicionaColuna(dChave);
					DadoString dNome = new DadoString();
		            dNome.setValor(fRec.getDescricao());
		            linhaResposta.adicionaColuna(dNome);
		            resposta.adicionaLinha(linhaResposta);
				}
			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);

    	}
       	catch(ExcecaoObjetoInexistente eoie)
       	{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
       	}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
        catch(ExcecaoEventoNaoAutorizado ene)
        {
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
        }
        return resposta;
   }
    /**
     * Unlike the other building methods, this one reads the collection from
     * FabricaDALEP.getCadastroRecebimentos() instead of buscfReceb. It keeps only items whose
     * getParcelavel() is true, under CODIGO and DESC headers.
     */
    public ResultQuery buscaFormasParcelaveis(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
    	ResultQuery resposta = new ResultQuery();

		try
		{

			// Stays null when the lookup throws ExcecaoObjetoInexistente. The null check below
			// then skips the row loop.
			Collection formas = null;
			try
			{
				formas = FabricaDALEP.getCadastroRecebimentos().buscaParcelaveis();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println(e);
			}

			if (formas != null)
			{
				for(Iterator it = formas.iterator(); it.hasNext();)
				{
					QueryLine linhaResposta = new QueryLine();
					FormasRecebimento fRec = (FormasRecebimento)it.next();
					// Items from buscaParcelaveis that are not flagged as parcelável are skipped.
					// For example, two returned items with one flagged false give one line.
					if (fRec.getParcelavel()==true)
					{
						DadoString dChave = new DadoString();
						dChave.setValor(fRec.getChaveString());
						linhaResposta.adicionaColuna(dChave);
						DadoString dNome = new DadoString();
						dNome.setValor(fRec.getDescricao());
						linhaResposta.adicionaColuna(dNome);
						resposta.adicionaLinha(linhaResposta);
					}
				}
			}
			FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

			ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
			20, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			param50 = new ParametrosFormatacao(0, 1,
			80, "", ",", ".", 5,
			6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			filaParametros.incluiParametros(param50);

			resposta.setFilaParametrosFormatacao(filaParametros);
		}
		catch (ExcecaoDadoInvalido edi)
		{
			resposta = new ResultQuery();

			try
			{
				FilaParametrosFormatacao filaParametros = new FilaParametrosFormatacao();

				ParametrosFormatacao param50 = new ParametrosFormatacao(0, 1,
				20, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				param50 = new ParametrosFormatacao(0, 1,
				80, "", ",", ".", 5,
				6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
				filaParametros.incluiParametros(param50);

				resposta.setFilaParametrosFormatacao(filaParametros);


			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			}
		}
       	return resposta;
    }

    /**
     * Delegates to buscPerfil, passing the store-code vector and the locale parameters unchanged.
     * Any ExcecaoErroCAD propagates.
     */
    public ResultQuery buscaFuncoesPorDescricao (Vector cdLojas, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
		return buscPerfil.buscaFuncoesPorDescricao(cdLojas, parametrosInt);
	}

    /**
     * Delegates to buscGrupoComp with the group-code vector as given. No formatting is added here.
     */
    public ResultQuery buscaGrupoComponentePorNomeLoja(Vector cdGrupos, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
        return buscGrupoComp.buscaGrupoComponentePorNomeLoja(cdGrupos,parametrosInt);

    }

   /**
    * Delegates to buscGrupoComp. The Vector named descricao is passed through unchanged and the
    * helper's ResultQuery is returned as is.
    */
   public ResultQuery buscaGruposPorDescricao(Vector descricao, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	   return buscGrupoComp.buscaGruposPorDescricao(descricao,parametrosInt);

   }   
}
