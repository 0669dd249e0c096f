/*
 * Turns a numeric query type code into a StyleReport StyleSheet by sending it to the matching
 * generator method of this component. Most codes send the generator's result, along with the
 * template directory from the server configuration, to a static ConversorConsultaStyleReport
 * converter. Codes 3, 10, 15 and 16 skip the converter, because their generators return the
 * StyleSheet themselves. Any other code raises an ExcecaoNaoLocal.
 */
package com.fensaro.components.sp;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConversorConsultaStyleReport;
import com.fensaro.services.consultas.ExcecaoTipoConsultaInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import inetsoft.report.StyleSheet;

/**
 * Implementação do componente "GERADOR DE CONSULTA"
 * 
 */
public class SpGeradorConsulta extends SP {

	/**
	 * Método que gera uma consulta estilo relatório externo
	 * 
	 * @param tipo
	 *            TIPO DA CONSULTA QUE SE DESEJA GERAR
	 * @param paramConsulta
	 *            PARAMETROS DA CONSULTA QUE SE DESEJA GERAR
	 * @param sessao
	 *            SESSÃO ASSOCIADA À CHAMADA DO MÉTODO
	 * @return StyleSheet : RELATÓRIO GERADO PELA CONSULTA
	 * @throws ExcecaoNaoLocal
	 */
	public StyleSheet geraConsultaStyleReport(int tipo, ParametrosConsultas paramConsulta, SessaoComponente sessao)
			throws ExcecaoNaoLocal {

		CSIDebug.println("Entrei no geraConsultaStyleReport");

		StyleSheet relatorio = null;
		// Path do diretório onde estão os templates gerados para o
		// StyleReport
		String templatePath = null;

		// Recupera o diretório onde está os templates dos relatórios
		templatePath = ((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
		// The template directory is read before the switch for every code, even for the four codes
		// that never use it.
		CSIDebug.println("template path: " + templatePath);
		CSIDebug.println("===> SpGeradorConsulta -> geraConsultaStyleReport -> tipo = " + tipo);
		// Cada código de tipo corresponde a uma consulta específica
		switch (tipo) {
		case 1:
			CSIDebug.println("SpGeradorConsulta -> geraConsultaStyleReport -> VENDAS_FAIXA_HORARIA");
			relatorio = ConversorConsultaStyleReport.converteVendasFaixaHoraria(geraVendasFaixaHoraria(paramConsulta,
					sessao), templatePath);
			break;
		case 2:
			// Code 2 is the only case whose converter also gets the session's internationalization
			// parameters along with the generated data.
			relatorio = ConversorConsultaStyleReport.converteABCVendasProdutos(sessao
					.getParametrosInternacionalizacao(), geraABCVendasProdutos(paramConsulta, sessao), templatePath);
			break;
		case 3:
			// Here the generator builds the StyleSheet itself, so templatePath is not passed on.
			// The same holds for codes 10, 15 and 16.
			relatorio = geraSinteticoVendasProdutos(paramConsulta, sessao);
			break;
		case 4:
			relatorio = ConversorConsultaStyleReport.converteDemonstrativoGeralVendas(
					geraDemonstrativoGeralVendas(paramConsulta, sessao), templatePath);
			break;
		case 5:
			relatorio = ConversorConsultaStyleReport.converteConsolidacaoMovtoLoja(geraConsolidacaoMovimentoLoja(
					paramConsulta, sessao), templatePath);
			break;
		case 6:
			relatorio = ConversorConsultaStyleReport.converteConsistenciaVendas(geraConsistenciaVendas(paramConsulta,
					sessao), templatePath);
			break;
		case 7:
			relatorio = ConversorConsultaStyleReport.converteListagemPorComponente(geraListagemPorComponente(
					paramConsulta, sessao), templatePath);
			break;
		case 9:
			// Codes 9 and 12 share one data generator and differ only in its boolean argument:
			// true here, false for code 12. Each then uses a different converter.
			relatorio = ConversorConsultaStyleReport.converteConsultaGerencialRecebimentos(
					geraConsultaGerencialRecebimentos(paramConsulta, sessao, true), templatePath);
			break;
		case 10:
			CSIDebug.println("===> geraConsultaStylereport -> Vai gerar o StyleSheet");
			relatorio = geraMapaResumoECF(paramConsulta, sessao);
			CSIDebug.println("===> geraConsultaStylereport -> Gerou");
			break;
		case 12:
			relatorio = ConversorConsultaStyleReport.converteGraficoGerencialRecebimentos(
					geraConsultaGerencialRecebimentos(paramConsulta, sessao, false), templatePath);
			break;
		case 14:
			relatorio = ConversorConsultaStyleReport.converteConsultaBorderoRecebDeposito(
					geraConsultaBorderoRecebDeposito(paramConsulta, sessao), templatePath);
			break;
		case 15:
			relatorio = geraConsultaSaldoFinanceiro(paramConsulta, sessao);
			break;
		case 16:
			relatorio = geraConsultaPrestacaoContas(paramConsulta, sessao);
			break;
		case 19:
			relatorio = ConversorConsultaStyleReport.converteCreditoDigital(
					geraCreditoDigital(paramConsulta, sessao), templatePath);
			break;
		case 20:
			relatorio = ConversorConsultaStyleReport.converteCartaoPrePago(
					geraCartaoPrePago(paramConsulta, sessao), templatePath);
			break;
		case 28:
			relatorio = ConversorConsultaStyleReport.converteNetLock(geraNetLock(paramConsulta, sessao), templatePath);
			break;
		default:
			// Unlisted codes end here, for example 8, 11, 13, 17, 21–27 or any negative value. The
			// ExcecaoTipoConsultaInvalido is wrapped so that the caller only sees the declared
			// ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(new ExcecaoTipoConsultaInvalido());
		}
		CSIDebug.println("===> geraConsultaStylereport -> Vai retornar relatorio");
		// Every case that reaches this line has assigned relatorio, so it is null only if the
		// chosen generator or converter returned null.
		return relatorio;
	}

}
