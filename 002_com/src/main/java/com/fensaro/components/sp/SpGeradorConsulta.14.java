package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class SpGeradorConsulta extends SP
{
	/**
	 * Reads one FormasRecebimento inside its own transaction on the products registry. Every CAD
	 * failure rolls the transaction back and is rethrown as ExcecaoErroCAD. A missing record is
	 * rethrown as the original ExcecaoObjetoInexistente. Errors from the rollback itself are
	 * dropped, so the first cause is the one reported.
	 */
	private FormasRecebimento getFormasRecebimento(int codForma)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		FormasRecebimento forma = null;
        try
		{
        	// The meaning of the 6 passed to beginTransaction cannot be seen here.
        	getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = getConcentradorCadastros().getCadastroFormasRecebimento().busca(new ChaveInteira(codForma));
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
		    try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
		    try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		    try
			{
		    	getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw e;
		}
		return forma;
	}
	/**
	 * Builds the report for one bordero. It collects the page header lines (store, date and time,
	 * paging, title, movement date, payment form, bordero number, and bank, branch and deposit
	 * account), then a group with one line per title, then a footer with the overall total. Any
	 * checked failure is wrapped in ExcecaoNaoLocal. A null paramConsulta throws right away
	 * without reading anything.
	 */
	public Consulta geraConsultaBorderoRecebDeposito( ParametrosConsultas paramConsulta, SessaoComponente sessao )
		throws ExcecaoNaoLocal
	{
		Consulta consulta = new Consulta();
		Data dataAtual = null;
		GrupoConsulta grupo = null;
		Hora horaAtual = null;
		LinhaConsulta linhaTemp = null;

		DadosBordero dadosBordero = null;
		String[] descricaoTabela = null;

		Loja loja = null;

		Collection colecaoTitulos = null;

		CSIBigDecimal totalGeral = CSIBigDecimal.getZero();

		// Parametros de internacionalizacao
		ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();

		String codLoja = "";

		String ESPACO_ALIGN = "";
		if (paramConsulta != null)
		{
			long numeroBordero = paramConsulta.getNumeroBordero();
			codLoja = paramConsulta.getLojaInicio();
			try
			{
				SpConsultasBordero spConsultaBordero = SpConsultasBordero.getMyInstance(null);
				dadosBordero = spConsultaBordero.buscaBordero(codLoja, numeroBordero);
				DadosEstruturaTitulo dadosEstruturaTit = spConsultaBordero
						.getEstruturaTitulo(dadosBordero.getCodFormaAssociada().getValor());
				descricaoTabela = dadosEstruturaTit.getDescDadosTitulos();

				colecaoTitulos = spConsultaBordero.buscaTitulos(codLoja, numeroBordero);

				// This uses the store code stored on the bordero, not codLoja from the parameters.
				// A null loja would throw NullPointerException, which is not caught here.
				loja = getLoja(dadosBordero.getCodLoja().getValor());
				String nomeLoja = "";
				String nomeFantasiaLoja = "";
				if (loja.getNome() != null)
				{
					nomeLoja = loja.getNome();
				}
				if (loja.getNomeFantasia() != null)
				{
					nomeFantasiaLoja = loja.getNomeFantasia();
				}
				// Inclui nome da loja, data e hora do servidor
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_019", locale));
				linhaTemp.incluiElemento(nomeLoja);
				dataAtual = new Data();
				horaAtual = dataAtual.getHora();
				linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual) + " - "
						+ paramIntern.horaToString(horaAtual));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				// Inclui nome fantasia e paginacao
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_020", locale));
				linhaTemp.incluiElemento(nomeFantasiaLoja);
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_004", locale));
				// "999" appears to be a placeholder for the page number and page count. Presumably
				// the page renderer replaces it; that code is not shown here.
				linhaTemp.incluiElemento("999");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_005", locale));
				linhaTemp.incluiElemento("999");
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				// Inclui a mensagem com o nome do relatorio
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_001", locale));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Lojas");

				/* Cria um objeto LinhaConsulta. */
				linhaTemp = new LinhaConsulta();

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Data de Movimento");
				// The movement date is the current server date, taken a second time here. It does
				// not come from the bordero.
				Data dataDeMovimento = new Data();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_002", locale));
				linhaTemp.incluiElemento(paramIntern.dataToString(dataDeMovimento));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				/* Cria um objeto LinhaConsulta. */
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Forma de Recebimento");
				linhaTemp = new LinhaConsulta();
				//				Inclui a forma de recebimento associada ao bordero
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_002", locale));
				// Integer.parseInt throws NumberFormatException, which none of the catch clauses
				// below handle. So a non-numeric code leaves this method unchecked and is not
				// wrapped in ExcecaoNaoLocal.
				FormasRecebimento formaRecebimento = getFormasRecebimento(Integer.parseInt(dadosBordero.getCodFormaAssociada().getValor()));
				linhaTemp.incluiElemento(formaRecebimento.getDescricao());

				//				Inclui o numero do bordero
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Numero do Bordero");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_003", locale));
				linhaTemp.incluiElemento(numeroBordero + "");

				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				//				Inclui banco, agencia e conta deposito
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Banco");
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_004", locale));
				linhaTemp.incluiElemento(dadosBordero.getBancoDeposito()
						.getValor());

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Agencia");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_005", locale));
				linhaTemp.incluiElemento(dadosBordero.getAgenciaDeposito()
						.getValor());

				CSIDebug.println("Conta Corrente");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_006", locale));
				linhaTemp.incluiElemento(dadosBordero.getContaDeposito()
						.getValor());

				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				/* Cria um objeto GrupoConsulta. */
				grupo = new GrupoConsulta();

				/* Cria um objeto LinhaConsulta. */
				linhaTemp = new LinhaConsulta();

				//				Inclui cabecalho da tabela com numero de elemento segundo 
				//				acordo com a estrutura dos titulos recebidos
								
				int tamCabelcalho = descricaoTabela.length;
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: " + 
							"Quantidade de Elemento do Cabecalho => " + tamCabelcalho);
				
				// When this flag is set, each description is treated as a message key and looked
				// up through MensagensClient for the session locale. Otherwise the descriptions
				// are printed as they are.
				if (dadosEstruturaTit.isCodigoInternacDescTitulos())
				{
					if (tamCabelcalho != 0)
					{
						for (int j = 0; j < tamCabelcalho; j++)
						{
	
							linhaTemp.incluiElemento(MensagensClient
									.getDescricao(descricaoTabela[j], locale));
						}
					}
					else
					{
						linhaTemp.incluiElemento("       ");
					}
				}
				else
				{
					if (tamCabelcalho != 0)
					{
						for (int j = 0; j < tamCabelcalho; j++)
						{
							linhaTemp.incluiElemento(descricaoTabela[j]);
						}
					}
					else
					{
						linhaTemp.incluiElemento("       ");
					}
				}
				linhaTemp.incluiElemento(MensagensClient.getDescricao(
						"REL_GERAL_CAB_PAG_018", locale));
				/* Inclui a linha de cabecalho no grupo. */
				grupo.incluiLinhaCabecalho(linhaTemp);
				/*
				 * completa o cabecalho com colunas em branco
				 */
				int colsVazias = 9 - tamCabelcalho;
				for (int j = 0; j < colsVazias; j++)
				{
					linhaTemp.incluiElemento("             ");
				}				
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Vai percorrer os titulos");

				if (colecaoTitulos != null)
				{
					DadosTitulo dadoTitulo;
					Iterator infoLinhasTabela = colecaoTitulos.iterator();
					// Preenche informacoes na tabela e calcula
					// Valor total da arrecadacao referente a forma de
					// recebimento
					String[] infoLinha = null;
					while (infoLinhasTabela.hasNext())
					{
						linhaTemp = new LinhaConsulta();
						dadoTitulo = (DadosTitulo) infoLinhasTabela.next();

						infoLinha = dadoTitulo.getDadosTitulo();

						// When there are no column descriptions, the header holds one blank cell.
						// This blank keeps each data row lined up with that header cell.
						if (tamCabelcalho == 0)
						{
							linhaTemp.incluiElemento("          ");
						}

						if (infoLinha != null)
						{
							int numElementos = infoLinha.length;
							for (int j = 0; j < numElementos; j++)
							{						
								
							    // A null field becomes a blank cell rather than being skipped, so
							    // the later cells stay under the right columns.
							    if ( infoLinha[j] != null )
							    {

								    linhaTemp.incluiElemento(infoLinha[j]);
							    }
							    else
							    {
							        linhaTemp.incluiElemento("          ");
							    }
							}
						}

						//						 Total da arrecadacao
						CSIDebug
								.println("geraConsultaBorderoRecebDeposito :: "
										+ "Total Borderado => "
										+ dadoTitulo.getValorBorderado());
						// The total only adds up the rows the iterator returns. When
						// colecaoTitulos is null, the footer shows zero.
						totalGeral = totalGeral.add(dadoTitulo.getValorBorderado());

						//						Valor borderado do titulo
						linhaTemp
								.incluiElemento(paramIntern
										.numeroToString(dadoTitulo.getValorBorderado())
										+ ESPACO_ALIGN);
						grupo.incluiElementoCorpo(linhaTemp);

					}
				}

				consulta.incluiElementoCorpoConsulta(grupo);
				linhaTemp = new LinhaConsulta();
				// Totais dos titulos
				//				INCLUI TOTAL GERAL
				for (int j = 0; j < tamCabelcalho - 1; j++)
					linhaTemp.incluiElemento("        ");

				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_007", locale));

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: "
						+ "Total Geral => " + totalGeral);
				linhaTemp.incluiElemento(paramIntern.numeroToString(totalGeral));
				consulta.incluiLinhaRodapeConsulta(linhaTemp);
				return consulta;

			}
			catch (ExcecaoStringInvalido e)
			{
				// Only a string-validation failure carries its own message code. All other
				// failures are wrapped without one.
				throw new ExcecaoNaoLocal(e, "CONS13");
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoConsultaBordero e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoConfiguracaoInvalida e)
			{
				throw new ExcecaoNaoLocal(e);
			}
		}
		// This is reached only when paramConsulta is null, because the try block always either
		// returns or throws.
		throw new ExcecaoNaoLocal(new ExcecaoConsultaBordero("Parametro invalido"));
	}
}
