/*
 * Turns registry lookups into display-ready results for the point-of-sale layer. Cheque
 * restrictions and screens searched by description come back as a ResultQuery of string rows plus
 * a localized column-heading queue, while screens by component or group come back as the raw
 * collection. Each of the four working lookups opens a transaction on a registry database handle
 * from getConcentradorCadastros(), calls the matching Cadastro search, commits, and only then
 * builds its result. Low-level database exceptions trigger a rollback and are rethrown wrapped in
 * ExcecaoErroCAD. ExcecaoObjetoInexistente, and in the ResultQuery methods also
 * ExcecaoDadoInvalido, instead yield an empty result, so callers see no rows rather than an error.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {
	// Labels para internacionalização
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";

	/**
	 * Each result row has two string columns: the punctuated document number and the literal "CPF"
	 * or "CGC". The transaction spans only the busca call, and rows are built after the commit
	 * from the returned collection.
	 */
	public ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaRestricoesCheques()");
		resposta = new ResultQuery();
		CADBancoInformacoesCredito bd = null;
		try {
			CadastroRestricoesCheque cadRestricoesCheque = getConcentradorCadastros().getCadastroRestricoesCheque();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
			bd.beginTransaction(6);
			Collection collection = cadRestricoesCheque.busca();
			bd.commitTransaction();
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				RestricoesCheque restricao = (RestricoesCheque) iterator.next();
				DadoString dado = new DadoString();
				CodigoPessoa codigo = restricao.getCpfCgc();
				String result = null;
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();
				boolean isCpf = false;
				// The type is chosen by instanceof alone, so any CodigoPessoa that is not a CPF is
				// formatted as a CGC. A CGC code needs at least 12 characters; a shorter one
				// throws StringIndexOutOfBoundsException, which none of the handlers below catch.
				if (codigo instanceof CPF) {
					// Example: code "123456789" with digit "09" gives "123.456.789-09"; characters
					// past the ninth are not shown.
					result = codStr.substring(0, 3) + "." + codStr.substring(3, 6) + "." + codStr.substring(6, 9) + "-"
							+ digito;
					isCpf = true;
				} else // CGC
				{
					// Example: code "123456780001" with digit "95" gives "12.345.678/0001-95".
					result = codStr.substring(0, 2) + "." + codStr.substring(2, 5) + "." + codStr.substring(5, 8) + "/"
							+ codStr.substring(8, 12) + "-" + digito;
				}

				dado.setValor(result);
				linha.adicionaColuna(dado);
				DadoString dadoId = new DadoString();
				if (isCpf) {
					dadoId.setValor("CPF");
				} else {
					dadoId.setValor("CGC");
				}
				linha.adicionaColuna(dadoId);
				resposta.adicionaLinha(linha);
			}
			// Heading entries are queued in the same order as the columns each row adds, code
			// first and type second; the identical queue is rebuilt in the empty-result handlers
			// so the client gets headings even with no rows.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 70, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try {
				// If the failure came before bd was assigned, bd is null here and the resulting
				// NullPointerException is logged by the inner catch like any other rollback
				// failure; the wrapped original exception is still thrown.
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// Any rows added before the failure are discarded; the method returns normally with an
			// empty result that carries only the headings.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 30, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 70, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// Invalid data is handled like a missing object: rollback, then an empty result with
			// headings instead of an exception.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 30, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 70, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return resposta;
	}

	public Collection buscaSituacaoComponentePorData(Data data)
			throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// Não implementado: sempre retorna null
		Vector resultado = null;
		return resultado;
	}

	public ResultQuery buscaTelaPDVPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		// Defaults apply when the vector is short: an empty description and zero for both count
		// and start.
		String val = new String("");
		int inicio = 0, qtde = 0;

		// Positions are fixed: 0 is the description String, 1 the Integer count, 2 the Integer
		// start. A wrong type at any present position throws before any transaction is opened; a
		// null vector fails here with NullPointerException.
		if (parametros.size() >= 1)
			if (parametros.elementAt(0) instanceof String)
				val = (String) parametros.elementAt(0);
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		if (parametros.size() >= 2)
			if (parametros.elementAt(1) instanceof Integer)
				qtde = ((Integer) parametros.elementAt(1)).intValue();
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		if (parametros.size() >= 3)
			if (parametros.elementAt(2) instanceof Integer)
				inicio = ((Integer) parametros.elementAt(2)).intValue();
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		ResultQuery resposta = new ResultQuery();
		CADBancoConfComponente bd = null;
		try {

			CadastroTelaPDV cadTelaPDV = getConcentradorCadastros().getCadastroTelas();
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			Collection collection;
			// More than one parameter selects the paged overload. Example: ["caixa", 10] calls
			// buscaPorDescricao("caixa", 10, 0, ...) because start keeps its default, while
			// ["caixa"] or an empty vector calls the unpaged overload.
			if (parametros.size() > 1)
				collection = cadTelaPDV.buscaPorDescricao(val, qtde, inicio, parametrosInt);

			else
				collection = cadTelaPDV.buscaPorDescricao(val, parametrosInt);

			bd.commitTransaction();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				// Each screen becomes a row of name then description, matching the order of the
				// two headings below.
				QueryLine linha = new QueryLine();
				TelaPDV tela = (TelaPDV) iterator.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(tela.getNome());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(tela.getDescricao());
				linha.adicionaColuna(ds2);
				resposta.adicionaLinha(linha);

			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Same queue construction as the cheque query, but headed by code and description
			// keys.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,
					1, 20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0,
					1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try {
				// Same rollback-and-wrap handling as the cheque query; a null bd or a rollback
				// that fails is only logged.
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// Any rows already added are dropped, and the empty result with headings is returned
			// in place of an error.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 20, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 80, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,
						1, 20, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,
						1, 80, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return resposta;
	}

	/**
	 * Busca as telas pertencentes a um componente
	 */
	public Collection buscaTelasPorComponente(ConfComponente componente)
			throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		CadastroTelaPDV cadastroTelaPDV;

		{
			try {
				cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}
		}

		// A failure to begin is wrapped without a rollback attempt. The begin, rollback and commit
		// below each fetch the handle again through getConcentradorCadastros().
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		Collection resultado = null;

		try {
			resultado = cadastroTelaPDV.buscaPorComponente(componente);
		} catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// A missing component ends with a rolled-back transaction and an empty Vector, so the
			// declared ExcecaoObjetoInexistente never leaves this method from this step.
			return new Vector();
		}

		try {
			// Commit failures are wrapped without a rollback attempt; the search result is
			// returned only after a successful commit.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
	}

	/**
	 * Busca as telas pertencentes a um grupo
	 */
	public Collection buscaTelasPorGrupo(GrupoComponente grupo)
			throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
		CadastroTelaPDV cadastroTelaPDV;

		{
			try {
				cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}
		}

		try {
			// Same begin/search/commit sequence as the component lookup, with the group as the
			// search key.
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		Collection resultado = null;

		try {
			resultado = cadastroTelaPDV.buscaPorGrupo(grupo);
		} catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// A missing group yields an empty Vector after rollback, which is why this method does
			// not declare ExcecaoObjetoInexistente.
			return new Vector();
		}

		try {
			// As in the component lookup, a commit failure is wrapped without rollback and the
			// result is returned only after the commit succeeds.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
	}

}
