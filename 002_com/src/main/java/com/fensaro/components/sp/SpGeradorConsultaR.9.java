/*
 * Builds the sales-by-time-band report as a Consulta and also offers a page-size helper for report
 * style sheets. geraVendasFaixaHoraria resolves store names through the store registry and writes
 * localized header lines. It then asks the resumos repository for summaries in the period and
 * walks them in one pass. Each new store opens a group, and each new PDV opens a nested group when
 * per-PDV output is requested. Consecutive records in the same time band are added into one detail
 * row, and a footer carries the grand totals. getSize reads width, height and unit from the
 * PageSize property and returns a Size in inches.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SpGeradorConsultaR extends SP {
	/**
	 * Summary repository that geraVendasFaixaHoraria queries; it must be set before that method
	 * runs.
	 */
	private IntRepositorioResumos resumos;
	
	/**
	 * Used only by getDescricaoMercadologico, which raises ExcecaoErroCAD when it is null.
	 */
	IntRepositorioMercadologico repMerc;
	
	private static SpGeradorConsultaR spGeradorConsultaR;
	
	public Consulta geraVendasFaixaHoraria(ParametrosConsultas parametros, SessaoComponente sessao)
			throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SPGeradorConsultaR -> geraVendasFaixaHoraria -> Inicio");
		Consulta retorno = new Consulta();

		GrupoConsulta grupoLoja = null, grupoDetalhe =null;
		ResumoVendasFaixaHoraria resVendasFH=null;
		FaixaHoraria fh = new FaixaHoraria();
		List listaResumos = null;

		String lojaAnterior = null, pdvAnterior = null;
		CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
		int totalClientes = 0;

		ParametrosInternacionalizacao paramInt = sessao
				.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		// Without store codes no report is built; the error is raised with code CONS27 before any
		// lookup.
		if (parametros.getLojas()== null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		String codsLoja[] = parametros.getLojas();
		// The two name arrays are indexed in parallel with codsLoja, and a null name from the
		// registry is stored as an empty string.
		String nomesLoja[] = new String[codsLoja.length];
		String nomesFantasiaLoja[] = new String[codsLoja.length];
		// Separator starts empty so the first name gets no prefix; for stores "A", "B" the
		// elements are "A" and ", B".
		String sep = "";
		Loja[] ljs = new Loja[codsLoja.length];

		try {

			for (int i = 0; i < codsLoja.length; i++) {
				ljs[i] = getLoja(codsLoja[i]);
				nomesLoja[i] = ljs[i].getNome() == null ? "" : ljs[i].getNome();
				nomesFantasiaLoja[i] = ljs[i].getNomeFantasia() == null ? "": ljs[i].getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente exc) {

		}

		try {

			// This column-title row is shared by every detail group, whether it sits under a store
			// or under a PDV.
			LinhaConsulta linhaDetalhe = new LinhaConsulta();
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_004", locale));
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_005", locale));
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_006", locale));
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_007", locale));

			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_019", locale));
			for (int i = 0; i < nomesLoja.length; i++) {
				linhaCabecalho1.incluiElemento(sep + nomesLoja[i]);
				sep = ", ";
			}
			// The header stamps the current date and time, not the queried period.
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());
			linhaCabecalho1.incluiElemento(data + " - " + hora);
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
			
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
			// Reset so the trade-name list also starts without a leading comma.
			sep = "";
			for (int i = 0; i < nomesFantasiaLoja.length; i++) {
				linhaCabecalho2.incluiElemento(sep + nomesFantasiaLoja[i]);
				sep = ", ";
			}
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));			
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_001", locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			

			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_007", locale));
			linhaCabecalho4.incluiElemento(sessao
					.getParametrosInternacionalizacao().dataToString(
							parametros.getPeriodo().getInicio()));
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_008", locale));
			linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros
					.getPeriodo().getFim()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

			LinhaConsulta linhaCabecalho6 = new LinhaConsulta();
			linhaCabecalho6.incluiElemento(MensagensConsultas
					.getDescricao(
							"REL_VENDAS_FH_010",
							locale));
			// Turns the interval in hours into a time of day so it can be formatted: 0.5 gives 30
			// minutes, shown as 00:30. The int cast drops fractional minutes.
			Hora horaZero = null;
			try {
				horaZero = new Hora(0, 0, 0);
			} catch (ExcecaoMinutosInvalido e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoHorasInvalida e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoSegundosInvalido e) {
				throw new ExcecaoNaoLocal(e);
			}
			horaZero = horaZero
					.somaMinutos((int) (60.0 * parametros.getIntervalo()));
			linhaCabecalho6.incluiElemento(sessao
					.getParametrosInternacionalizacao().intervaloToString(
							horaZero));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho6);

			try {
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Realiza a busca no DAL...");
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->dataInicio =" + 
						parametros.getPeriodo().getInicio());
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->dataFim =" +
						parametros.getPeriodo().getFim());
				String valoresLojas ="";
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->tamanho do array de codigo de lojas =" +
						codsLoja.length );
				for (int i=0; codsLoja.length > i; i++ ){
					valoresLojas = valoresLojas +", " + codsLoja[i] ;
				}
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->codigo das lojas =" + 
						valoresLojas);
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->por PDV =" + 
						parametros.getPorPdv());
				// The porPdv flag is passed to the query and also decides below whether PDV groups
				// are built.
				listaResumos = resumos.buscaVendasPorFaixaHoraria(parametros
						.getPeriodo().getInicio(),
						parametros.getPeriodo().getFim(), codsLoja,
						parametros.getPorPdv());
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Busca realizada...");
				Iterator iteratorResumos = listaResumos.iterator();
				boolean existeResumo;
				// Primes the first record. An empty list leaves existeResumo false, so the report
				// has only headers and a zero footer.
				if (iteratorResumos.hasNext()) {
					resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();
					existeResumo = true;
				} else {
					existeResumo = false;
				}

				while (existeResumo){
					// A store group opens whenever the store differs from the previous record, so
					// records arriving ordered by store give one group per store.
					if (resVendasFH.getLoja()!=lojaAnterior) {
						 lojaAnterior = resVendasFH.getLoja();
						 grupoLoja = new GrupoConsulta();
						 retorno.incluiElementoCorpoConsulta(grupoLoja);
						 LinhaConsulta linhaCabecalhoLoja = new LinhaConsulta();
						 linhaCabecalhoLoja.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_002",locale));
						 linhaCabecalhoLoja.incluiElemento(resVendasFH.getLoja());
						 grupoLoja.incluiLinhaCabecalho(linhaCabecalhoLoja);					 
						 
						 // Without per-PDV output the detail rows go straight under the store
						 // group. Otherwise they go under the PDV group built below.
						 if (!parametros.getPorPdv())
						 {
							 grupoDetalhe = new GrupoConsulta();
							 grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);
							 grupoLoja.incluiElementoCorpo(grupoDetalhe);
						 }					 
					}
					// A PDV change opens a PDV group under the current store group, with its own
					// detail group. Later rows for that PDV are added to this group.
					if (parametros.getPorPdv()) {
						 if (resVendasFH.getPdv()!= pdvAnterior)
						 {
							 pdvAnterior= resVendasFH.getPdv();
							 GrupoConsulta grupoPdv = new GrupoConsulta();
							 grupoLoja.incluiElementoCorpo(grupoPdv);
							 LinhaConsulta linhacabecalhoPdv = new LinhaConsulta();
							 linhacabecalhoPdv.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_003",
									 locale));							
							linhacabecalhoPdv.incluiElemento(resVendasFH.getPdv());
							grupoPdv.incluiLinhaCabecalho(linhacabecalhoPdv);
							
							grupoDetalhe = new GrupoConsulta();
							grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);

							grupoPdv.incluiElementoCorpo(grupoDetalhe);
						 }
					}
					// Puts the helper on the first record's band before the loop, so the first
					// pass of the inner loop compares equal and adds that record.
					fh = fh.calculaFaixaHoraria(
							resVendasFH.getFaixaHoraria().getHoraInicio(),
							parametros.getIntervalo());
					CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Cria resumo auxiliar...");
					// resAuxiliar holds the band being accumulated; its client count is the
					// running total for that band.
					ResumoVendasFaixaHoraria resAuxiliar = new ResumoVendasFaixaHoraria(
							resVendasFH.getVigencia(), resVendasFH.getLoja(),
							fh, resVendasFH.getPdv());
					CSIBigDecimal valorVendasAcum = CSIBigDecimal.getZero();
					boolean condicao = true;

					CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Vai calcular a faixa horaria...");
					// Acumula os resumos da mesma faixa horaria; ao mudar de faixa, grava a linha da faixa anterior
					while (condicao) {
						fh = fh.calculaFaixaHoraria(resVendasFH
								.getFaixaHoraria().getHoraInicio(),
								parametros.getIntervalo());
						// Same band: add the sales value and clients, then move on. For bands A,
						// A, B the first two records add into row A, then B starts.
						if (fh.compareTo(resAuxiliar.getFaixaHoraria()) == 0) {
							valorVendasAcum = valorVendasAcum
									.add(resVendasFH.getValorVendas());
							resAuxiliar.setQtdeClientes(resAuxiliar.getQtdeClientes()
									+ resVendasFH.getQtdeClientes());

							if (iteratorResumos.hasNext()) {
								resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();

								// Accumulation continues only while the next record has the same
								// store, and the same PDV in per-PDV mode. Otherwise the loop ends
								// with resVendasFH already holding that next record, which the
								// outer loop then takes up.
								if (parametros.getPorPdv()) {
									condicao = resVendasFH.getLoja().equals(
											lojaAnterior)
											&& resVendasFH.getPdv().equals(
													pdvAnterior) ? true : false;
								} else {
									condicao = resVendasFH.getLoja().equals(
											lojaAnterior) ? true : false;
								}
							} else {
								// Both flags drop together on the last record, so the band's row
								// is still written below before the outer loop ends.
								condicao = false;
								existeResumo = false;
							}
						} else {
							// Band changed: the finished band is written out with start, end,
							// sales and clients, and added to the grand totals.
							LinhaConsulta linhaValores = new LinhaConsulta();
							linhaValores.incluiElemento(paramInt
									.horaToString(resAuxiliar
											.getFaixaHoraria().getHoraInicio()));
							linhaValores
									.incluiElemento(paramInt
											.horaToString(resAuxiliar
													.getFaixaHoraria()
													.getHoraFim()));
							linhaValores.incluiElemento(paramInt
									.numeroToString(valorVendasAcum));
							linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
							grupoDetalhe.incluiElementoCorpo(linhaValores);
							totalVendas = totalVendas.add(valorVendasAcum);
							totalClientes += resAuxiliar.getQtdeClientes();

							// The helper moves to the new band with zeroed sums. The same record
							// is checked again on the next pass, now matches, and is accumulated.
							resAuxiliar.setFaixaHoraria(fh);
							valorVendasAcum = CSIBigDecimal.getZero();
							resAuxiliar.setQtdeClientes(0);
							
						}
					}
					
					// Writes the last band of the current store or PDV, which the inner loop
					// leaves unwritten when it stops.
					LinhaConsulta linhaValores = new LinhaConsulta();
					linhaValores.incluiElemento(paramInt
							.horaToString(resAuxiliar
									.getFaixaHoraria().getHoraInicio()));
					linhaValores
							.incluiElemento(paramInt
									.horaToString(resAuxiliar
											.getFaixaHoraria()
											.getHoraFim()));
					linhaValores.incluiElemento(paramInt
							.numeroToString(valorVendasAcum));
					linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
					grupoDetalhe.incluiElementoCorpo(linhaValores);
					totalVendas = totalVendas.add(valorVendasAcum);
					totalClientes += resAuxiliar.getQtdeClientes();
				}
				// Footer with the sales and client totals summed over every written row of every
				// store and PDV.
				LinhaConsulta linhaRodape = new LinhaConsulta();
				linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_009", locale));
				linhaRodape.incluiElemento(paramInt.numeroToString(totalVendas));
				linhaRodape.incluiElemento(Integer.toString(totalClientes));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
				
			} catch (ExcecaoObjetoInexistente ex) {
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Erro ExcecaoObjetoInexistente, msg: CONS19");
				ex.printStackTrace();			
				throw new ExcecaoNaoLocal(ex,"CONS19","","");
			}
		} catch (ExcecaoStringInvalido e1) {
			try {
				throw new ExcecaoNaoLocal(e1,"CONS17");
			} catch (Exception e) {
			}
		} catch (ExcecaoFaixaHorariaInvalida e1) {
			try {
				throw new ExcecaoNaoLocal(e1,"CONS17");
			} catch (Exception e) {
			}
		} catch (ExcecaoVigenciaInvalida e1) {
			try {
				throw new ExcecaoNaoLocal(e1,"CONS17");
			} catch (Exception e) {
			}
		}
		return retorno;
	}
	
	/**
	 * Returns the trimmed full description prefixed with " - ", cut to 35 characters before the
	 * prefix. A 40-character description keeps its first 35 characters and becomes 38 characters
	 * long.
	 */
	private String getDescricaoMercadologico(String codMercadologico) throws ExcecaoCADFatal, ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (repMerc == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for repMercadologico"));
		String descricaoMI = repMerc.buscaDescricaoCompleta(new ChaveString(codMercadologico));
		descricaoMI = StringUtil.allTrim(descricaoMI);
		if (descricaoMI.length() > 35) {
			descricaoMI = descricaoMI.substring(0, 35);
		}
		descricaoMI = " - " + descricaoMI;
		return descricaoMI;
	}
	
	/**
	 * Scans PageSize character by character: the width comes after '[' and runs up to 'x', and the
	 * height runs from there up to the next space. The character after that space picks the unit.
	 */
	public static Size getSize(StyleSheet relatorio) {
		Size size = null;
		String widht = "";
		String height = "";
		String pageSize = "";
		
		// Le largura e altura do formato "...[LxA unidade..."; em milimetros converte para polegadas
		pageSize = relatorio.getProperties().getProperty("PageSize");
		int i = 0;
		while (pageSize.charAt(i) != '[') {
			i++;
		}
		i++;
		while (pageSize.charAt(i) != 'x') {
			widht += String.valueOf(pageSize.charAt(i));
			i++;
		}
		i++;
		while (pageSize.charAt(i) != ' ') {
			height += String.valueOf(pageSize.charAt(i));
			i++;
		}
		
		i++;
		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);
		
		// A unit starting with 'm' is taken as millimetres and divided by 25.4. "[210x297 mm"
		// gives about 8.27 by 11.69; any other unit is kept as read.
		if (pageSize.charAt(i) == 'm') {
			w = w / 25.4;
			h = h / 25.4;
		}
		// Landscape swaps the pair, so the first value of the Size is always the width as printed.
		if (relatorio.getProperty("Orientation").equals("Landscape")) {
			size = new Size(h, w);
		} else {
			size = new Size(w, h);
		}
		
		return size;
	}

	/**
	 * Builds a session with fixed user and session values and asks spGeradorConsultaR to generate
	 * output for code 21 with empty parameters; any exception is only printed.
	 */
	public static void main(String[] args) {
		ParametrosConsultas parametros = new ParametrosConsultas();
		try {
			SessaoComponente umaSessao = null;
			Usuario usuario = new Usuario("123", "123456", "123",
						new ParametrosInternacionalizacao());
			String idSessao = "1";
			umaSessao = new SessaoComponente(idSessao, usuario, 
					new Data(),
					"00");
			spGeradorConsultaR.geraConsultaByte(21 ,parametros,umaSessao);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void preparaTelaPowerOn() {};

	private String formataDescLoja(String loja) {
		return " - " + loja;
	}

	/**
	 * Looks the code up in the store registry from FabricaDALGeral. An unknown code ends the name
	 * loop early, which leaves the remaining names null.
	 */
	private Loja getLoja(String codLoja) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		return FabricaDALGeral.getCadastroLojas().busca(
				new ChaveString(codLoja));
	}

	
}
