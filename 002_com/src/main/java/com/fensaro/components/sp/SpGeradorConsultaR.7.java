package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoEnderecoInvalido;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class SpGeradorConsultaR extends SP{
	/**
	 * Rotina para a emissão da mapa resumo
	 * @param parametros ParametrosConsultas
	 * @param sessao SessaoComponente
	 */
	public StyleSheet geraMapaResumoECF(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal {
		CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Início");
		if (parametros.getPeriodo() == null) {
			CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Periodo nulo",
					3);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12", "",""), "CONS15");
		}
		if (parametros.getLojaInicio() == null) {
			CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Loja nula",
					3);
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		}
		Data data = parametros.getPeriodo().getInicio();	
		VigenciaDiaria vigencia = new VigenciaDiaria(data);
		String codLoja = parametros.getLojaInicio();	
		Loja lj = null;
		ArrayList resumosConsistencia = new ArrayList();
		ResumoMapaResumoECF resMapa = null;
			CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Loja nula",
					3);
			ChaveString chaveLoja = new ChaveString(codLoja);
		try {
			CSIDebug.println(new StringBuffer(
					"::SpGeradorConsultaR::geraMapaResumoECF:: vai pesquisar a chave=")
					.append(chaveLoja.getValor()).toString());
			// An unknown store code stops the report with MPR001 before any template or table work
			// starts.
			lj = (Loja) FabricaDALGeral.getCadastroLojas().busca(
					chaveLoja);
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoNaoLocal(eoi, "MPR001", "","");
		}
		
		
		
		
		//================================================================================
		// Verifica se já existe algum fechamento relativo à data de 
		// referência.
		//================================================================================
		CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Vai verificar se a geração pode ser feita.");
		try{
			// This may throw if the generation restrictions for this date and store are not met.
			// It returns the consistency summaries that the table rows are built from.
			resumosConsistencia = this.verificaRestricoesGeracaoMapaResumo(data, codLoja, sessao.getParametrosInternacionalizacao());
		} catch(ExcecaoErroCAD e){
			CSIDebug.println(e);
			throw e;
		} catch(ExcecaoNaoLocal e){
			CSIDebug.println(e);
			throw e;
		}
		CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Verificação OK.");
		
		ArrayList componentes = new ArrayList();
		

		//================================================================================
		// Busca os componentes fiscais associados a uma loja
		//================================================================================
		try{
			// Looking up components by store fails with SIT013 when the store has no component
			// configured.
			componentes = new ArrayList(FabricaDALEP.getCadastroConfComponente().buscaPorLoja(codLoja));
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("SIT013",e), "SIT013");
		}
		
		
		
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Acabou a parte de buscas. Montar o relatório", 3);

		//================================================================================
		// Config. Relatório
		//================================================================================
		XStyleSheet report = null;
		String templatePath = ((ConfSpServers) this.getConfiguracao())
				.getDiretorioTemplate();
		Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
		try {
			String nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS
					.get(new Integer(10));
			InputStream input = new FileInputStream(new StringBuffer()
					.append(templatePath).append(File.separator).append(
							nomeArquivo).append(".xml").toString());
			// The template file name comes from entry 10 of NOMES_ARQUIVOS, with ".xml" appended,
			// read from the configured template directory.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "","", e),
					"CONS15", "", "Não foi possível localizar o arquivo de template."); 
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "",e),
					"CONS15", "", "Erro no acesso ao arquivo de template.");
		}
		Object[][] valores = (Object[][]) null;

		//================================================================================
		// Cabeçalho
		//================================================================================
		ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Criando Cabecalho", 3);
		// Nome da loja
		report.setElement("lblNomeLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
		if (lj.getNome()!=null)
			report.setElement("nomeLoja", lj.getNome());
		else
			report.setElement("nomeLoja", "");
		
		// Nome fantasia
		report.setElement("lblNomeFantasiaLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
		if (lj.getNomeFantasia()!=null)
			report.setElement("nomeFantasiaLoja", lj.getNomeFantasia());
		else
			report.setElement("nomeFantasiaLoja", "");
		
		// Data e hora de emissão
		report.setElement("dataHora", new StringBuffer().append(paramInter.dataToString(new Data())).append
				(" - ").append (paramInter.horaToString(new Hora())).toString());

		// Números de página
		report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
		// {P} and {N} are left in as placeholders for the report engine to fill with the current
		// page and the page count.
		report.setElement("paginaAtual", "{P}");
		report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
		report.setElement("totalPaginas", "{N}");
		
		// Título
		report.setElement("titulo", MensagensConsultas.getDescricao("REL_MAPA_RESUMO_001", locale));
		
		// Número e data do mapa
		report.setElement("lbNumero", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_011", locale));
		report.setElement("lbData", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_012", locale));
		report.setElement("data", paramInter.dataToString(data));
		
		// Monta dados do cabeçalho
		Object[][] cabecalho = new Object[3][];
		Object[] linhaCab = new Object[2];
		linhaCab[0] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale)).append(" ").append(codLoja).toString();
		if (lj.getInscricaoEstadual()!=null)
			linhaCab[1] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale)).append(" ").append(lj.getInscricaoEstadual()).toString();
		else
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale);
		cabecalho[0] = linhaCab;
		linhaCab = new Object[2];
		String logradouro = lj.getEndereco().getLogradouro();
		if (logradouro == null)
			logradouro = "";
		String bairro = lj.getEndereco().getBairro();
		if (bairro == null) 
			bairro = "";
		linhaCab[0] = new StringBuffer().append(logradouro).append(" ").append(bairro).toString();
		if (lj.getCGC()!=null)
			linhaCab[1] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale)).append(" ").append(lj.getCGC()).toString();
		else
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale);
		cabecalho[1] = linhaCab;

		String cidade = lj.getEndereco().getCidade();
		if (cidade == null)
			cidade = "";
		String uf = lj.getEndereco().getUF();
		if (uf == null)
			uf = "";
		linhaCab = new Object[2];
		linhaCab[0] = new StringBuffer().append(cidade).append(" ").append(uf).toString();
		if (lj.getCAE()!=null)
			linhaCab[1] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale)).append(" ").append(lj.getCAE()).toString();		
		else
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale);
		cabecalho[2] = linhaCab;

		
		report.setElement("tblCabecalho", cabecalho);
		
		CSIDebug.println("Criou o cabecalho da pagina", 3);
		
		
		//================================================================================
		// Dados
		//================================================================================
		
		//////////////////
		// Linha 3

		ArrayList linhaCabecalho0 = new ArrayList();

		// Linha 3 - Primeiro Bloco vazio
		linhaCabecalho0.add(0, " ");
		linhaCabecalho0.add(1, " ");
		
		// Linha 3 - Segundo Bloco: ** RENOMEIE PARA MOVIMENTO DO DIA **
		linhaCabecalho0.add(2, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_005", locale));

		// Linha 3 - Terceiro Bloco: vazio
		linhaCabecalho0.add(3, " ");
		
		//Linha 3 - Quarto Bloco: item 15
		linhaCabecalho0.add(4, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_006", locale));
				
		///////////////
		// Linha 4
		linhaCabecalho0.add("");

		
		
		ArrayList linhaCabecalho1 = new ArrayList();
		
		// Linha 4 - Campos de CAIXA
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_007", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_008", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));

		// Linha 4 - Campos do Movimento do Dia
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_011", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_012", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_031", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_013", locale));
		linhaCabecalho1.add(" ");
		
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_014", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_015", locale));

		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Cria Tabela que possui as descrições das tributações a serem exibidas");
		
		Hashtable tbTiposImposto = new Hashtable();
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		
		int qtdeLinhasTabela = 3; // Duas linhas de cabeçalho e a linha de totais
		int qtdeImpostos = 0;
		int nResumo = 0;
		ResumoConsistencia resConsistencia = null;
		TotalImposto totalImposto = null;
		// First pass over the summaries. It only gathers the set of tax types and a row count, and
		// builds no rows. A summary whose fiscal total is null or zero adds no tax types and no
		// extra rows.
		for (int i = 0; i < resumosConsistencia.size(); i++){
			resConsistencia = (ResumoConsistencia)resumosConsistencia.get(i);
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz(): " + resConsistencia.getTotalFz());
			if (resConsistencia.getTotalFz() != null) {
				CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz().getTotalImposto(): " + resConsistencia.getTotalFz().getTotalImposto());
				if(resConsistencia.getTotalFz().getTotalImposto() != null){
					Enumeration totaisImposto = resConsistencia.getTotalFz().getTotalImposto().elementos();
					if(resConsistencia.getTotalFz().getTotalFiscal() != null) {
						CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz().getTotalFiscal(): " + resConsistencia.getTotalFz().getTotalFiscal());
						if(!resConsistencia.getTotalFz().getTotalFiscal().equals(CSIBigDecimal.getZero())){
							while (totaisImposto.hasMoreElements()){
								totalImposto = (TotalImposto) totaisImposto.nextElement();
								CSIDebug.println("TOTAL IMPOSTO => " + totalImposto);
								String tipoImposto = totalImposto.getTipoImposto();
								CSIDebug.println("TIPO IMPOSTO => " + tipoImposto);
								percentual = totalImposto.getValorPercentual();
								CSIDebug.println("PERCENTUAL IMPOSTO => " + percentual);
								// The label is built once per tax type, from the first entry seen
								// with that type. Later entries of the same type with a different
								// percentage reuse that first label.
								if (!tbTiposImposto.containsKey(tipoImposto)){
									String tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_029", locale) + " ";
									tributacao += paramInter.numeroToString(percentual) + MensagensConsultas.getDescricao("REL_MAPA_RESUMO_030", locale);
									CSIDebug.println("TRIBUTACAO => #" + tributacao + "#");
									// Types "I", "N" and "F" replace the percentage label with a
									// fixed description. Every other type keeps the
									// label-plus-percentage text built above.
									if (tipoImposto.equals("I"))
										tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_027", locale);
									else if (tipoImposto.equals("N")) 
										tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_028", locale);
									else if (tipoImposto.equals("F"))
										tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_026", locale);
									tbTiposImposto.put(tipoImposto, tributacao);
								}
							}
							int tamanho = resConsistencia.getTotalFz().getTotalImposto().tamanho();
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz().getTotalImposto().tamanho(): " + resConsistencia.getTotalFz().getTotalImposto().tamanho());
							// The first tax entry shares the component's own row, so only the rest
							// need extra rows. For example, 3 entries need 2 extra rows.
							if(tamanho > 0)
								qtdeImpostos += tamanho - 1;
						}
					}	
				}		
			}
			nResumo++;
		}

		ArrayList componentesTemp = new ArrayList();
		// Only components of type "01" or "10" appear on the report. The same filtered list
		// decides both the row count and the fill loop, so the two must keep using the same
		// filter.
		for(int j = 0; j < componentes.size(); j++) {
			ConfComponente confComp = (ConfComponente) componentes.get(j); 
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Recupera componente: " + confComp + ", Tipo: #" + confComp.getTipo() + "#");
			if(confComp.getTipo().equals("01") ||
					confComp.getTipo().equals("10")) {
				componentesTemp.add(confComp);
			}
		}
		componentes = componentesTemp;
		componentesTemp = null;
		CSIDebug.println("SpGeradorConsultaR->componentes.size()=> " + componentes.size());
		CSIDebug.println("SpGeradorConsultaR->qtdeImpostos=> " + qtdeImpostos);
		CSIDebug.println("SpGeradorConsultaR->tbTiposImposto=> " + tbTiposImposto);
		// Rows are counted ahead so that valores can be sized once. That is 3 rows (two header
		// rows plus the totals row), plus one per component of type "01" or "10", plus (tamanho -
		// 1) extra rows for every summary with more than one tax entry, plus one subtotal row per
		// distinct tax type. For example, 2 components, one summary with 3 tax entries and 3
		// distinct types gives 3 + 2 + 2 + 3 = 10 rows. The count comes from every summary with a
		// non-zero fiscal total, but the fill loop below writes tax rows only for summaries whose
		// component survives the type filter and whose gross sale is non-zero. If the two
		// disagree, extra rows stay null or the writes go past the end.
		qtdeLinhasTabela += componentes.size() + qtdeImpostos + tbTiposImposto.size(); // Incrementa o número de linhas de acordo com os componentes.
		CSIDebug.println("qtdeLinhasTabela => " + qtdeLinhasTabela);
		valores = new Object[qtdeLinhasTabela][]; // Seta a qtde de linhas da tabela.
		valores[0] = linhaCabecalho0.toArray(); // Preenche a primeira linha do cabeçalho.
		valores[1] = linhaCabecalho1.toArray(); // Preenche a segunda linha do cabeçalho.

		CSIBigDecimal totalGeralFinal =  CSIBigDecimal.getZero();
		CSIBigDecimal totalGeralInicial = CSIBigDecimal.getZero();
		CSIBigDecimal totalMovtoDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalCancDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalDescDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalValContabil = CSIBigDecimal.getZero();
		CSIBigDecimal totalBaseCalculo = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostoDebit = CSIBigDecimal.getZero();
		Hashtable tbBaseCalculo = new Hashtable();
		Hashtable tbImpostoDebit = new Hashtable();
		
		ArrayList linha = null;
		int indice = 2; // O índice começa na posição dois, pois as posições 0 e 1 são utilizadas para o cabeçalho
		int i = 0;
		
		
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Criando as linhas da tabela", 3);
		nResumo = 0;
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->componentes: " + componentes);
		for(int j = 0; j < componentes.size(); j++) {
			ConfComponente confComp = (ConfComponente) componentes.get(j); 
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Recupera componente");
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->PDV ou Caixa Financeiro");
				boolean achouResumoComponente = false;
				// Every summary is scanned for each component. A component with several matching
				// summaries gets one row group per summary.
				for (int z = 0; z < resumosConsistencia.size(); z++) {
					// The column counter restarts for each summary, so cells for a new component
					// always start at column 0.
					i = 0; //Zera o contador
					resConsistencia = (ResumoConsistencia)resumosConsistencia.get(z);
					CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Pegou resumo: " + resConsistencia.getChaveString());
	
					if (resConsistencia.getComponente().equals(confComp.getNumeroComponente())){
						CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  Entrou no Comp = "+resConsistencia.getComponente());
						achouResumoComponente = true;
						linha = new ArrayList();
						CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  resConsistencia.getTotalFz() = "+resConsistencia.getTotalFz());
						if(resConsistencia.getTotalFz() != null){
							DadosFiscais dadosFiscais = resConsistencia.getTotalFz().getDadosFiscais();
							// The accounting value is gross sale minus cancellations minus the
							// day's discount. For example, 1000.00 - 50.00 - 20.00 = 930.00.
							CSIBigDecimal valContabil =  
								dadosFiscais.getVendaBruta().subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorCancelado()); 
							valContabil =
								valContabil.subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorDescontoDia());
							
							linha.add(i++, resConsistencia.getComponente()); // Linha 6
							// The day's reduction count is rounded with Math.round before display.
							// The result is a long, not a decimal string.
							linha.add(i++, new StringBuffer().append(Math.round(dadosFiscais.getQtdeReducoesDia())).append("").toString()); // Linha 6
							linha.add(i++, dadosFiscais.getCupomInicioDia()); // Linha 6
							linha.add(i++, dadosFiscais.getCupomFinalDia()); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDia())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDiaAnterior())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getVendaBruta())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorCancelado())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorDescontoDia())); // Linha 6
							linha.add(i++, paramInter.numeroToString(valContabil)); // Linha 6
							
							totalGeralFinal = totalGeralFinal.add(dadosFiscais.getGtDia());
							totalGeralInicial = totalGeralInicial.add(dadosFiscais.getGtDiaAnterior());
							totalMovtoDia = totalMovtoDia.add(dadosFiscais.getVendaBruta());
							totalCancDia = totalCancDia.add(dadosFiscais.getTotalValorCancelado());
							totalDescDia = totalDescDia.add(dadosFiscais.getTotalValorDescontoDia());
							totalValContabil = totalValContabil.add(valContabil);
							
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  dadosFiscais.getVendaBruta() = "+dadosFiscais.getVendaBruta());
							// Tax rows are written only when the gross sale is non-zero and at
							// least one tax entry exists. Otherwise three blank cells keep the row
							// the same width as the others.
							if(!dadosFiscais.getVendaBruta().equals(CSIBigDecimal.getZero()) && resConsistencia.getTotalFz().getTotalImposto().tamanho() > 0) {
								// Preenche as linhas de rodapé de acordo com a quantidade de receitas
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  resConsistencia.getTotalFz().getTotalImposto().tamanho() = "+resConsistencia.getTotalFz().getTotalImposto().tamanho());
								Enumeration tributacoes = resConsistencia.getTotalFz().getTotalImposto().elementos();
								percentual = CSIBigDecimal.getZero();
								boolean primeiraLinha = true;
								while (tributacoes.hasMoreElements()){
									totalImposto = (TotalImposto)tributacoes.nextElement();
									percentual = totalImposto.getValorPercentual();
									String tipoImposto = totalImposto.getTipoImposto();
									CSIBigDecimal impostoDebit =  
										percentual.multiply(totalImposto.getValorBruto()).movePointLeft(2);
									// Base and tax are added up per tax type across all
									// components. These sums feed the subtotal rows written after
									// the component rows.
									if(!tbBaseCalculo.containsKey(tipoImposto)){
										tbBaseCalculo.put(tipoImposto, totalImposto.getValorBruto());
									} else {
										CSIBigDecimal valor = (CSIBigDecimal) tbBaseCalculo.get(tipoImposto);
										valor = valor.add(totalImposto.getValorBruto());
										tbBaseCalculo.put(tipoImposto, valor);
									}
									if(!tbImpostoDebit.containsKey(tipoImposto)) {
										tbImpostoDebit.put(tipoImposto, impostoDebit);
									} else {
										CSIBigDecimal valor = (CSIBigDecimal) tbImpostoDebit.get(tipoImposto);
										valor = valor.add(impostoDebit);
										tbImpostoDebit.put(tipoImposto, valor);
									}
									// coluna saves where the tax columns start. After the first
									// entry, each further entry starts a new row padded with
									// blanks up to that column, so the tax cells line up under
									// those of the first row.
									int coluna = i;
									if (!primeiraLinha) {
										linha = new ArrayList();
										for (int k = 0; k < i; k++) {
											linha.add(k, " ");											
										}
									}
									linha.add(i++, (String) tbTiposImposto.get(tipoImposto)); // Linha 6
									linha.add(i++, paramInter.numeroToString(totalImposto.getValorBruto())); // Linha 6
									totalBaseCalculo = totalBaseCalculo.add(totalImposto.getValorBruto()); // Linha 6
									linha.add(i++, paramInter.numeroToString(impostoDebit)); // Linha 6
									totalImpostoDebit = totalImpostoDebit.add(impostoDebit);
									if (primeiraLinha) primeiraLinha = false;
									// i is reset so that the next tax entry writes at the same
									// columns on its own row.
									i = coluna;
		
									CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha: " + linha);
									CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha.size(): " + linha.size());
									CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->valores[" + indice + "] = linha.toArray()");
									valores[indice++] = linha.toArray();
								}
							} else { // Se não houver receitas (propaga campos em branco)
								linha.add(i++, " "); // Linha 6
								linha.add(i++, " "); // Linha 6
								linha.add(i++, " "); // Linha 6							
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha: " + linha);
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha.size(): " + linha.size());
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->valores[" + indice + "] = linha.toArray()");
								valores[indice++] = linha.toArray();								
							}
						}
						else{
							linha = new ArrayList();
							linha.add(i++,resConsistencia.getComponente()); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							CSIDebug.println("**Não existe total fz. Componente está em intervenção técnica**");
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha: " + linha);
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha.size(): " + linha.size());
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->valores[" + indice + "] = linha.toArray()");
							valores[indice++] = linha.toArray();
						}
						
						nResumo++;
					}
				}
				// A component with no matching summary still gets a row of zeros, so every
				// configured fiscal component shows on the map.
				if (!achouResumoComponente) { // Se não achou resumo				
					CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Não achou resumo consistência");
					try{
						i = 0; // Zera o contador
						linha = new ArrayList();
						linha.add(i++,confComp.getNumeroComponente()); // Linha 6 
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						valores[indice++] = linha.toArray();
						nResumo++;
					} catch (Throwable e) { // Para evitar estouro de exceção
						System.out.println(e);
						throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()), 
																e.getMessage());					
					}
					
					CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Criou linha");
				}
		}
		
		CSIDebug.println("Cria as linhas de totais por tipo de tributação", 3);
		
		// One subtotal row per tax type. The label, base and tax go in columns 10 to 12 and every
		// other column is blank. Hashtable key order decides the order of these rows.
		for (Enumeration chaves = tbBaseCalculo.keys(); chaves.hasMoreElements();) {
			Object key = chaves.nextElement();
			
			linha = new ArrayList();
			for (int k = 0; k < 10; k ++) {
				linha.add(k, " ");
			}
			linha.add(10, (String) tbTiposImposto.get(key.toString())); // Linha 6
			linha.add(11, paramInter.numeroToString((CSIBigDecimal) tbBaseCalculo.get(key))); // Linha 6
			linha.add(12, paramInter.numeroToString((CSIBigDecimal) tbImpostoDebit.get(key))); // Linha 6
			for (int k = 13; k < 17; k++) {
				linha.add(k, " ");
			}
			valores[indice++] = linha.toArray();
		}
		
		CSIDebug.println("Cria e atualiza a linha de totais do mapa resumo", 3);
		
		//////////////////
		ArrayList linhaTotais = new ArrayList();
		linhaTotais.add(0, MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002", locale));
		linhaTotais.add(1,"");
		linhaTotais.add(2,"");
		linhaTotais.add(3, "");
		linhaTotais.add(4,paramInter.numeroToString(totalGeralFinal));
		linhaTotais.add(5,paramInter.numeroToString(totalGeralInicial));
		linhaTotais.add(6,paramInter.numeroToString(totalMovtoDia));
		linhaTotais.add(7,paramInter.numeroToString(totalCancDia));
		linhaTotais.add(8,paramInter.numeroToString(totalDescDia));
		linhaTotais.add(9,paramInter.numeroToString(totalValContabil));
		linhaTotais.add(10,"");
		linhaTotais.add(11,paramInter.numeroToString(totalBaseCalculo));
		linhaTotais.add(12,paramInter.numeroToString(totalImpostoDebit));

		// The totals row goes at the current index, not at the last slot. Any slots that were
		// counted but never filled stay null.
		valores[indice] = linhaTotais.toArray();

		
		CSIDebug.println("Insere os valores da matriz de objetos na tabela do template");
		// Only logs each cell. This cast fails with a NullPointerException on a row that was
		// counted but never filled.
		for(int j = 0; j < valores.length; j++){
			Object[] impLinha = (Object[])valores[j];
			CSIDebug.println(new StringBuffer().append("Linha ").append(j).append("\n").toString());
			for (int k = 0; k < impLinha.length; k++) {
				String elemento = (String) impLinha[k];
				CSIDebug.println(new StringBuffer().append("Elemento ").append (k).append (" : ").append(elemento).toString());
			}
		}
		
		CSIDebug.println(new StringBuffer().append("valores => ").append(valores.length).toString());
		report.setElement("tblMapaResumoECF", valores);

		TableLens tbl = report.getTable("tblMapaResumoECF");
		AttributeTableLens attr = new AttributeTableLens(tbl);

		// Seta o alinhamento das colunas
		CSIDebug.println("Seta o alinhamento das colunas");
		attr.setColAlignment(0, 1);
		attr.setColAlignment(1, 4);
		attr.setColAlignment(2, 4);
		attr.setColAlignment(3, 4);
		attr.setColAlignment(4, 4);
		attr.setColAlignment(5, 4);
		attr.setColAlignment(6, 4);
		attr.setColAlignment(7, 4);
		attr.setColAlignment(8, 4);
		attr.setColAlignment(9, 4);
		attr.setColAlignment(10, 4);
		attr.setColAlignment(11, 4);
		attr.setColAlignment(12, 4);

		CSIDebug.println("Linha dupla antes dos Totais do Dia");
		int numLin = tbl.getRowCount(); // Number of rows in the table

		// Both footer rows get border style 8195. numLin - 1 is the grand-total row and numLin - 2
		// is the last row before it. When the table has more rows than were filled, these are
		// trailing null rows, not the totals.
		attr.setRowBorder(numLin - 2, 8195);
		attr.setRowBorder(numLin - 1, 8195);
		
	    if (tbTiposImposto != null)
			attr.setRowBorder(numLin - 2 - tbTiposImposto.size(), 4097);
		
		CSIDebug.println("Seta as fontes das linhas do rodape");

		Font fonteCabecalho = attr.getFont(0, 0);		
		if (fonteCabecalho != null) { 
			attr.setRowFont(numLin - 1, fonteCabecalho);
		}		
		
		attr.setColBorder(0, 1, 4097);
		attr.setColBorder(0, 3, 4097);
		attr.setColBorder(0, 5, 4097);
		attr.setColBorder(1, 1, 4097);
		attr.setColBorder(1, 3, 4097);
		attr.setColBorder(1, 5, 4097);

		
		
		CSIDebug.println("Seta o Span das colunas 2");

		Dimension dim = new Dimension(2, 1);
		attr.setSpan(0, 2, dim);
		attr.setSpan(0, 4, dim);
		attr.setAlignment(0, 2, 2);
		attr.setAlignment(0, 4, 2);
		attr.setGap(new Insets(0, 0, 0, 3));

		// The template's first element is removed before the built table is appended. This assumes
		// element 0 is the placeholder table from the template.
		report.removeElement(0);
		report.addTable(attr);

		//Geração das Observações
		CSIDebug.println("Gerando as OBSERVACOES", 3);
		Object[][] observacoes = new Object[4][];
		ArrayList linhaObs = new ArrayList();
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_016", locale)); 
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_017", locale));
		observacoes[0] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_018", locale));
		observacoes[1] = linhaObs.toArray();
				
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_019", locale));		
		observacoes[2] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_020", locale));		
		observacoes[3] = linhaObs.toArray();
		
		report.setElement("tblObservacoes", observacoes);
		report.addNewline(2);
		report.addTable(report.getTable("tblObservacoes"));
		
		// This removes element 0 again after the observations are added, which drops whatever now
		// sits first in the report.
		report.removeElement(0);

		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Terminou a geração do relatório", 3);
		
		vigencia.setData(data);
		
		// The map number is reused if a map already exists for this day and store. If not, the
		// next sequence number is taken and the new record is saved inside one transaction. The
		// consulta check chooses between insert and update, in case the key appeared after the
		// lookup failed.
		try {
			long numero = 0;
			try {
				resMapa = (ResumoMapaResumoECF)FabricaDALEP.getCadastroResumoMapaResumoECF().busca(
					new ChaveResumo(9, vigencia, codLoja, null));
				numero = resMapa.getNumero();
				report.setElement("numero", new StringBuffer().append(numero).append("").toString());
			} catch (ExcecaoObjetoInexistente e) {
				// The transaction is opened only on this path. Every catch below still calls
				// rollback, and any ExcecaoCADFatal it raises is ignored.
				FabricaDALEP.getBancoEP().beginTransaction(7);
				numero = FabricaDALEP.getCadastroResumoMapaResumoECF().getUltimoSequencial(codLoja);
				resMapa = new ResumoMapaResumoECF(new VigenciaDiaria(data), codLoja, numero, new Data(), 
						lj.getEndereco(), lj.getCGC(), lj.getNome(), lj.getCAE(), lj.getInscricaoEstadual());
				report.setElement("numero", new StringBuffer().append(numero).append("").toString());
				if (!FabricaDALEP.getCadastroResumoMapaResumoECF().consulta((ChaveResumo)resMapa.getChave()))
					FabricaDALEP.getCadastroResumoMapaResumoECF().inclui(resMapa);
				else
					FabricaDALEP.getCadastroResumoMapaResumoECF().atualiza(resMapa);
				FabricaDALEP.getBancoEP().commitTransaction();
			}
 		} catch (ExcecaoVigenciaInvalida e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES003", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoDataInvalida e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES047", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoStringInvalido e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "CONS15", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoEnderecoInvalido e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES046", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoObjetoJaExistente e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "EX21", "", "Foi incluir um resumo não existente, e acusou a existência do Resumo.");
		} catch (ExcecaoCodigoInvalido e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES048", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoLocal e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS15", "", "");
		}
		
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Chegou ao final do geraMapaResumoECF", 3);
		
		return report;
	}
}
