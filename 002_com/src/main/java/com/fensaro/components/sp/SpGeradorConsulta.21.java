package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class SpGeradorConsulta extends SP {

	IntRepositorioDetalhamentoSaldo repDetsSaldos;
	IntRepositorioMovimentos repMovimentos;

	/**
	 * Recebe os parametros necessarios para se gerar a consulta de prestacao de contas
	 * 
	 * @param parametros Parametros para se executar a consulta
	 * @return Modelo da Consulta
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	public XStyleSheet geraConsultaPrestacaoContas(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal {

		CSIDebug.println("\n\nSpGeradorConsulta::geraConsultaPrestacaoContas() [INICIO]\n\n");

		// variaveis para montagem do relatorio
		XStyleSheet report = null;

		// Verifica se o periodo e valido
		if (parametros.getPeriodo() == null
			|| parametros.getPeriodo().getInicio() == null
			|| parametros.getPeriodo().getFim() == null) {
			CSIDebug.println(
				"=====>Data ou Periodo nulo",
				3);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("DA11", "", "Período NULL"),
				"CONS28");
		} else if (
			parametros.getPeriodo().getInicio().antesSemHora(
				parametros.getPeriodo().getFim())) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas()"
					+ "=>Periodo invalido");
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS03", "", "Período inválido."),
				"CONS13");
		}

		// Verifica se existem lojas para serem buscadas
		if (parametros.getLojas() == null || parametros.getLojas().length == 0) {
			CSIDebug.println(
				"====>Lojas n\u00e3o informadas",
				3);
			throw new ExcecaoNaoLocal(
				new ExcecaoStringInvalido(),
				"CONS27");
		}

		String[] codLojas = parametros.getLojas();

		// The store codes are joined with ", " only for the header text. At least one code exists
		// here because of the check above.
		String strCodigoLojas = codLojas[0];
		for (int i = 1; i < codLojas.length; i++) {
			strCodigoLojas += ", " + codLojas[i];
		}

		Data dataInicial = parametros.getPeriodo().getInicio();
		Data dataFinal = parametros.getPeriodo().getFim();

		ParametrosInternacionalizacao paramInter =
			sessao.getParametrosInternacionalizacao();
		Locale locale = sessao.getParametrosInternacionalizacao().getLocale();

		HashMap descsFormas = new HashMap();
		HashMap descsPlanos = new HashMap();

		Data dataMovimentoEP =
			((ConfSpServers) getConfiguracao())
				.getStatus()
				.getDataMovimento();
			
		boolean mostrarQuantidades = false;

		String tab = "    ";
		String tabTotal = "                                                            ";

		CSIDebug.println(
			"SpGeradorConsulta::geraConsultaPrestacaoContas->dataInicial="
				+ dataInicial);
		CSIDebug.println(
			"SpGeradorConsulta::geraConsultaPrestacaoContas->dataFinal="
				+ dataFinal);

		// so mostra as quantidades se a data do movimento do EP nao for anterior a data inicial
		if (!dataMovimentoEP.antes(dataInicial)) {
			mostrarQuantidades = true;
		}

		CSIDebug.println(
			"SpGeradorConsulta::geraConsultaPrestacaoContas->mostrarQuantidades="
				+ mostrarQuantidades);

		// recebe as seguintes descricoes na linguagem do locale
		String lbSubTotal =
			MensagensConsultas.getDescricao("REL_GERAL_RODAPE_006", locale);
		String lbTotal =
			MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale);
		String lbTipoRecebimento =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_002", locale);
		String lbValor =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_003", locale);
		String lbParcelas =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_013", locale);
		String lbCancelamento =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_015", locale);
		String lbOffline =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_016", locale);
		String lbQtde = 
			MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_021", locale);	

		// aviso de fechamento diario das lojas
		String lbAvisoDiaNaoFechado = "";
		// The warning text stays empty when every store has closed all its days in the period, so
		// the template field shows nothing.
		if (!verificaFechamentoLojas(dataInicial, dataFinal, codLojas)) {
			lbAvisoDiaNaoFechado =
				MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_012", locale);
		}

		// Objetos para acumular as listas de detalhamentos e qtdes de detalhamentos
		HashMap detSaldosAcumuladosDeTodasAsSecoes = new HashMap();
		HashMap qtdesDetSaldosAcumuladosDeTodasAsSecoes = new HashMap();

		CSIDebug.println("\n");
		CSIDebug.println("************************");
		CSIDebug.println("    [SALDO INICIAL]");
		CSIDebug.println("************************\n");

		ResultQueryLight detsSaldosInicial = null;

		HashMap detsSaldosInicialCalculado = new HashMap();

		try {
			// The cutoff is the day before dataInicial, so the opening balance covers everything
			// up to the start of the period. If this throws ExcecaoObjetoInexistente,
			// detsSaldosInicial keeps the raw query result, or stays null if the query itself
			// failed.
			detsSaldosInicial = repDetsSaldos.buscaDetalhamentosSaldoAcumuladoAteData(
				codLojas,
				null,
				dataInicial.subtraiDias(1),
				new String[] {
					"PENDENTE",
					"CANCELADO",
					"DEVOLVIDO",
					"NAO_DEPOSITADO" });

			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Buscou detsSaldosInicial."
					+ "lines="
					+ detsSaldosInicial.getQtdeLines());
					
			// Rows in any status other than PENDENTE are multiplied by this value, so they reduce
			// the opening balance instead of adding to it.
			CSIBigDecimal UM_NEGATIVO = new CSIBigDecimal("-1");
			
			for (int i = 0; i < detsSaldosInicial.getQtdeLines(); i++) {
				QueryLineLigth linha = detsSaldosInicial.getLine(i);
				
				// The key joins columns 0, 2, 3 and 4 with "_"; column 1 (status) is left out so
				// that PENDENTE and the other statuses of the same grouping net against each
				// other. For example, PENDENTE 100 and CANCELADO 30 under the same key leave 70.
				String key =
					new StringBuffer()
						.append(linha.getElemento(0))
						.append("_")
						.append(linha.getElemento(2))
						.append("_")
						.append(linha.getElemento(3))
						.append("_")
						.append(linha.getElemento(4))
						.toString();
				CSIBigDecimal valorAAcrescentar = null;
				String status = (String) linha.getElemento(1);
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->key="+key+" status="+status);
				//se for pendente eh para somar
				if(status.equals("PENDENTE")){
					valorAAcrescentar = (CSIBigDecimal)linha.getElemento(5); 
				}
				//senao tem que excluir este valor da soma (NAO_DEPOSITADO, DEVOLVIDO, CANCELADO)
				else{
					valorAAcrescentar = ((CSIBigDecimal)linha.getElemento(5)).multiply(UM_NEGATIVO);
				}
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->valorAAcrescentar="+valorAAcrescentar);
				// trata a lista de saldo Inicial calculado para saber se sera somado ou
				// acrescentado no hashmap
				if(detsSaldosInicialCalculado.get(key) != null){
					QueryLineLigth linhaAcum = (QueryLineLigth)detsSaldosInicialCalculado.get(key);
					CSIBigDecimal valorAntigo = (CSIBigDecimal)linhaAcum.getElemento(5);
					CSIBigDecimal novoValor = valorAntigo.add(valorAAcrescentar);
					// Se o novo valor der ZERO, retira a linha do map
					if(novoValor.equals(CSIBigDecimal.getZero())){
						detsSaldosInicialCalculado.remove(key);
					}
					else{
						linhaAcum.setElemento(5, novoValor);
					}
				}
				else{
					// The first row seen for a key is stored as the accumulator itself. Its column
					// 5 is overwritten below and on later merges, so the original query row is
					// changed in place.
					detsSaldosInicialCalculado.put(key, linha);
					//se nao for pendente tem que colocar o valor invertido
					if(!status.equals("PENDENTE")){
						CSIBigDecimal valorAntigo = (CSIBigDecimal)linha.getElemento(5);
						linha.setElemento(5, valorAntigo.multiply(UM_NEGATIVO));
					}
				}
				
			}
			//remonta a ResultQueryLight que sera utilizada
			detsSaldosInicial = new ResultQueryLight();
			Iterator itDetSaldosAcumulados = detsSaldosInicialCalculado.values().iterator();
			while(itDetSaldosAcumulados.hasNext()){
				detsSaldosInicial.adicionaLinha((QueryLineLigth)itDetSaldosAcumulados.next());
			}
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em SALDO INICIAL");
		}
		

		//quantidades do saldo inicial
		HashMap quantidadesSaldoInicial = new HashMap();
		
		if(mostrarQuantidades) {
			try{
				ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas,
																					 new String[]{"PENDENTE"},
																					 dataInicial.subtraiDias(1));
				int qtdeLinhas = resultQtdes.getQtdeLines();
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->SI-COUNT-"+
					"qtdeLinhas="+qtdeLinhas);
				for(int i=0; i<qtdeLinhas; i++){
					QueryLineLigth linha = resultQtdes.getLine(i);
					// Null columns 2 and 4 become a single space, which changes the key compared
					// with the one built for balances above. Both key forms must match what
					// criaLinhasDetalhamento expects when it looks up quantities.
					String key =
						new StringBuffer()
							.append(linha.getElemento(0))
							.append("_")
							.append((linha.getElemento(2) == null)?" ":linha.getElemento(2))
							.append("_")
							.append(linha.getElemento(3))
							.append("_")
							.append((linha.getElemento(4) == null)?" ":linha.getElemento(4))
							.toString();
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(SI-COUNT)key="
							+ key
							+ " QTDE="+linha.getElemento(5));
					// Several count rows can map to one key, because status (column 1) is not part
					// of it, so their quantities are added together.
					if(quantidadesSaldoInicial.get(key) == null){
						quantidadesSaldoInicial.put(key,linha.getElemento(5));
					}
					else{
						CSIBigDecimal qtde = (CSIBigDecimal)quantidadesSaldoInicial.get(key);
						qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
						quantidadesSaldoInicial.put(key, qtde);
					}
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println(
					"SpGeradorConsulta::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
			}
		}

		
		
		// Each call to criaLinhasDetalhamento also adds into detSaldosAcumuladosDeTodasAsSecoes
		// and qtdesDetSaldosAcumuladosDeTodasAsSecoes. The last argument is the sign for the
		// section: +1 for opening balance and day movement, -1 for received values, and 0 for the
		// final balance, which only reads the maps. The calls must stay in this order, before the
		// final balance is built.
		Object valoresSaldoInicial[][] =
			criaLinhasDetalhamento(
				detsSaldosInicial,
				quantidadesSaldoInicial,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				+1);

		System.out.println(
			"valoresSaldoInicial.size="
				+ valoresSaldoInicial.length);
		for (int i = 0; i < valoresSaldoInicial.length; i++) {
			System.out.print("LINHA(" + i + ")= ");
			for (int j = 0; j < valoresSaldoInicial[i].length; j++)
				System.out.print(valoresSaldoInicial[i][j] + "|");
			System.out.print("\n");
		}
		CSIDebug.println("\n DEPOIS DE SI-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste4 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste4.hasNext()){
			String key = (String)itTeste4.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("FIM QTDE_TOTAL");
		CSIDebug.println("\n");
		CSIDebug.println("**************************");
		CSIDebug.println("    [MOVIMENTO DO DIA]");
		CSIDebug.println("**************************\n");

		// DETALHAMENTOS DE: MOVIMENTO DO DIA
		ResultQueryLight detsSaldosMovDia = null;
		try {
			detsSaldosMovDia =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"PENDENTE");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em MOVIMENTO DO DIA");
		}
		
		//quantidades do mov do dia
		HashMap quantidadesMovimentoDia = new HashMap();
		
		if(mostrarQuantidades) {
			try{
				ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas,
																					 new String[]{"PENDENTE"},
																					 dataInicial, dataFinal);
				int qtdeLinhas = resultQtdes.getQtdeLines();
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->(MO-COUNT)"+
					"qtdeLinhas="+qtdeLinhas);
				for(int i=0; i<qtdeLinhas; i++){
					QueryLineLigth linha = resultQtdes.getLine(i);
					String key =
						new StringBuffer()
							.append(linha.getElemento(0))
							.append("_")
							.append((linha.getElemento(2) == null)?" ":linha.getElemento(2))
							.append("_")
							.append(linha.getElemento(3))
							.append("_")
							.append((linha.getElemento(4) == null)?" ":linha.getElemento(4))
							.toString();
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(MO-COUNT)key="
							+ key
							+ " QTDE="+linha.getElemento(5));
					if(quantidadesMovimentoDia.get(key) == null){
						quantidadesMovimentoDia.put(key,linha.getElemento(5));
					}
					else{
						CSIBigDecimal qtde = (CSIBigDecimal)quantidadesMovimentoDia.get(key);
						qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
						quantidadesMovimentoDia.put(key, qtde);
					}
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println(
					"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DO MOVIMENTO DO DIA");
			}
		}

		Object valoresMovimentoDia[][] =
			criaLinhasDetalhamento(
				detsSaldosMovDia,
				quantidadesMovimentoDia,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				+1);

		System.out.print(
			"valoresMovimentoDia.size=" + valoresMovimentoDia.length);
		for (int i = 0; i < valoresMovimentoDia.length; i++) {
			System.out.print("LINHA(" + i + ")= ");
			for (int j = 0; j < valoresMovimentoDia[i].length; j++)
				System.out.print(valoresMovimentoDia[i][j] + "|");
			System.out.print("\n");
		}
		CSIDebug.println(
			"SpGeradorConsulta->geraConsultaPrestacaoContas-> MOVIMENTO DIA - FIM");
		CSIDebug.println("\nDEPOIS DE MO-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste5 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste5.hasNext()){
			String key = (String)itTeste5.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\nFIM QTDE_TOTAL");
		CSIDebug.println("\n");

		CSIDebug.println("**************************");
		CSIDebug.println("    [SAIDA DE VALORES]");
		CSIDebug.println("**************************\n");

		CSIDebug.println("SpGeradorConsulta->geraConsultaPrestacaoContas->vai buscar os detSaldos RECEBIDO!");

		// DETALHAMENTOS DE: RECEBIDOS-SAIDA DE VALORES
		ResultQueryLight detsSaldosRecebidos = null;
		try {
			detsSaldosRecebidos =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"NAO_DEPOSITADO");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em RECEBIDOS-SAIDA DE VALORES");
		}
		
		//quantidades da saida de valores
		HashMap quantidadesRecebidos = new HashMap();
		HashMap quantidadesDevolvidos = new HashMap();
		HashMap quantidadesCancelados = new HashMap();
		
		if(mostrarQuantidades) {
			try{
				ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas,
																					 new String[]{"NAO_DEPOSITADO",
																								  "CANCELADO",
																								  "DEVOLVIDO"},
																					 dataInicial, dataFinal);
				int qtdeLinhas = resultQtdes.getQtdeLines();
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->(SV-COUNT)"+
					"qtdeLinhas="+qtdeLinhas);
				// One count query returns all three statuses, and each row is routed to its own
				// map by column 1. Rows with any other status are ignored.
				for(int i=0; i<qtdeLinhas; i++){
					QueryLineLigth linha = resultQtdes.getLine(i);
					String status = (String)linha.getElemento(1);
					String key =
						new StringBuffer()
							.append(linha.getElemento(0))
							.append("_")
							.append((linha.getElemento(2) == null)?" ":linha.getElemento(2))
							.append("_")
							.append(linha.getElemento(3))
							.append("_")
							.append((linha.getElemento(4) == null)?" ":linha.getElemento(4))
							.toString();
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(SV-COUNT)STATUS="
							+ status);
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(SV-COUNT)key="
							+ key
							+ " QTDE="+linha.getElemento(5));
					if(status.equals("NAO_DEPOSITADO")){
						if(quantidadesRecebidos.get(key) == null){
							quantidadesRecebidos.put(key,linha.getElemento(5));
						}
						else{
							CSIBigDecimal qtde = (CSIBigDecimal)quantidadesRecebidos.get(key);
							qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
							quantidadesRecebidos.put(key, qtde);
						}
					}
					else if(status.equals("CANCELADO")){
						if(quantidadesCancelados.get(key) == null){
							quantidadesCancelados.put(key,linha.getElemento(5));
						}
						else{
							CSIBigDecimal qtde = (CSIBigDecimal)quantidadesCancelados.get(key);
							qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
							quantidadesCancelados.put(key, qtde);
						}
					}
					else if(status.equals("DEVOLVIDO")){
						if(quantidadesDevolvidos.get(key) == null){
							quantidadesDevolvidos.put(key,linha.getElemento(5));
						}
						else{
							CSIBigDecimal qtde = (CSIBigDecimal)quantidadesDevolvidos.get(key);
							qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
							quantidadesDevolvidos.put(key, qtde);
						}
					}
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println(
					"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DE SAIDA DE VALORES");
			}
		}

		Object valoresMovRecebidoDia[][] =
			criaLinhasDetalhamento(
				detsSaldosRecebidos,
				quantidadesRecebidos,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				-1);

		CSIDebug.println("\nDEPOIS DE RECEBIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste6 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste6.hasNext()){
			String key = (String)itTeste6.next();
			System.out.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\nFIM QTDE_TOTAL");
		
		// add devolvidos
		ResultQueryLight detsSaldosDevolvidos = null;
		try {
			detsSaldosDevolvidos =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"DEVOLVIDO");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em DEVOLVIDOS-SAIDA DE VALORES");
		}
		
		// acumula os devolvidos nos detalhamentos de todas as secoes
		CSIBigDecimal totalDevolvidos = acumulaDetSaldos(detsSaldosDevolvidos, detSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIBigDecimal quantidadeDevolvidos = acumulaQuantidades(quantidadesDevolvidos, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIDebug.println("\n DEPOIS DE DEVOLVIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste7 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste7.hasNext()){
			String key = (String)itTeste7.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}		
		CSIDebug.println("\n FIM QTDE_TOTAL");

		CSIDebug.println("SpGeradorConsulta->geraConsultaPrestacaoContas->vai buscar os detSaldos CANCELADO!");

		// DETALHAMENTOS DE: CANCELADOS-SAIDA DE VALORES
		ResultQueryLight detsSaldosCancelados = null;
		try {
			detsSaldosCancelados =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"CANCELADO");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em CANCELADOS-SAIDA DE VALORES");
		}
		
		// acumula os cancelados nos detalhamentos de todas as secoes
		CSIBigDecimal totalCancelados = acumulaDetSaldos(detsSaldosCancelados, detSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIBigDecimal quantidadeCancelados = acumulaQuantidades(quantidadesCancelados, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIDebug.println("\nDEPOIS DE CANCELADOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste8 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste8.hasNext()){
			String key = (String)itTeste8.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		
		CSIDebug.println("\nFIM QTDE_TOTAL");

		CSIDebug.println("\n detSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste.hasNext()){
			String key = (String)itTeste.next();
			CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\n FIM DET_TOTAL");

		// monta a linha dos cancelados
		String[] linhaCancelados = null;
		// A line is added only for a positive total. A zero or negative total produces no line and
		// is not added to the received total.
		if (totalCancelados.greater(CSIBigDecimal.ZERO)) {
			linhaCancelados = new String[3];
			linhaCancelados[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_007", locale);
			if(mostrarQuantidades) {
				linhaCancelados[1] = quantidadeCancelados.toString();
			}
			else {
				linhaCancelados[1] = "";
			}
			linhaCancelados[2] =
				paramInter.numeroToString(totalCancelados);
		}

		// monta a linha dos devolvidos
		String[] linhaDevolvidos = null;
		if (totalDevolvidos.greater(CSIBigDecimal.ZERO)) {
			linhaDevolvidos = new String[3];
			linhaDevolvidos[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_006", locale);
			if(mostrarQuantidades) {
				linhaDevolvidos[1] = quantidadeDevolvidos.toString();
			}
			else {
				linhaDevolvidos[1] = "";
			}
			linhaDevolvidos[2] =
				paramInter.numeroToString(totalDevolvidos);
		}

		// insere as linhas de cancelados e devolvidos antes da linha de total da tabela de recebidos
		if (linhaCancelados != null || linhaDevolvidos != null) {
			
			// adiciona devolvidos e cancelados no total de recebidos			
			CSIBigDecimal totalRecebidos =
				paramInter.stringInternacionalizadoToNumero(
					(String) valoresMovRecebidoDia
						[valoresMovRecebidoDia.length - 1][2]);
						
			CSIBigDecimal qtdeRecebidos = CSIBigDecimal.ZERO;
			if(mostrarQuantidades){
				qtdeRecebidos = new CSIBigDecimal(
					(String) valoresMovRecebidoDia
						[valoresMovRecebidoDia.length - 1][1]);
			}

			Object valoresMovRecebidoDiaModif[][] = null;
			
			// The new array has one or two more rows, depending on how many of the cancelled and
			// returned lines exist.
			if (linhaCancelados != null && linhaDevolvidos != null) {
				valoresMovRecebidoDiaModif =
					new Object[valoresMovRecebidoDia.length + 2][];
			} else {
				valoresMovRecebidoDiaModif =
					new Object[valoresMovRecebidoDia.length + 1][];
			}

			for (int i = 0; i < valoresMovRecebidoDia.length; i++) {

				// At the last original index, the extra lines are written first and i is advanced
				// past them, so the total row ends up last. For example, with a length of 5 and
				// both lines present, the cancelled line goes to index 4, the returned line to 5
				// and the total row to 6. The loop then ends because i is now at or past the
				// original length.
				if (i == valoresMovRecebidoDia.length - 1) {
					// adiciona as linhas de cancelados e devolvidos	
					if (linhaCancelados != null) {
						valoresMovRecebidoDiaModif[i++] = linhaCancelados;		
					}		
					if (linhaDevolvidos != null) {
						valoresMovRecebidoDiaModif[i++] =linhaDevolvidos;	
					}
					
					Object linha[] = valoresMovRecebidoDia[valoresMovRecebidoDia.length - 1];
					valoresMovRecebidoDiaModif[i] = linha;

				} else {
					valoresMovRecebidoDiaModif[i] = valoresMovRecebidoDia[i];
				}

			}

			valoresMovRecebidoDia = valoresMovRecebidoDiaModif;
			// The total row object is shared with the original array, so rewriting its columns 2
			// and 1 here updates the same row. The new total equals received plus returned plus
			// cancelled.
			totalRecebidos = totalRecebidos.add(totalDevolvidos).add(totalCancelados);
			valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][2] = 
									paramInter.numeroToString(totalRecebidos);
			// soma as quantidades										
			if(mostrarQuantidades){
				qtdeRecebidos = qtdeRecebidos.add(quantidadeDevolvidos).add(quantidadeCancelados);
				valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][1] = 
										qtdeRecebidos.toString();
			}
		}

		CSIDebug.println("\n");
		CSIDebug.println("**************************");
		CSIDebug.println("    [SALDO FINAL]");
		CSIDebug.println("**************************\n");

		// MAP DE DETALHAMENTOS DE: SALDO FINAL
		CSIDebug.println("\ndetSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste2 = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste2.hasNext()){
			String key = (String)itTeste2.next();
			CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\nFIM ndetSaldosAcumuladosDeTodasAsSecoes");
		
		CSIDebug.println("\n qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste3 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste3.hasNext()){
			String key = (String)itTeste3.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\n FIM qtdesDetSaldosAcumuladosDeTodasAsSecoes");
		
		// The final balance is built only from the shared map after all sections have been added
		// in, so it has to come after the cancelled and returned accumulation.
		ResultQueryLight detsSaldosFinal =
			criaResultQuerySaldoFinal(
				detSaldosAcumuladosDeTodasAsSecoes);

		// cria as linhas do saldo final
		Object valoresSaldoFinal[][] =
			criaLinhasDetalhamento(
				detsSaldosFinal,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes, //MAP com os acumulados de todas as secoes
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				0);

		// TABELAS DE TITULOS PARA OS DETALHAMENTOS

		Object[][] valoresTbTituloSaldoInicial =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_002",
						locale)}};
		Object[][] valoresTbTituloMovtoDia =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_003",
						locale)}};
		Object[][] valoresTbTituloColetaValores =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_004",
						locale)}};
		Object[][] valoresTbTituloSaldoFinal =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_005",
						locale)}};

		CSIDebug.println(
			"SpGeradorConsulta->geraConsultaPrestacaoContas->Criando o XStyleSheet",
			3);

		// Recebe o diretorio dos templates
		String templatePath =
			((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
		try {
			String nomeArquivo =
				(String) ConstantesConsultas.NOMES_ARQUIVOS.get(
					new Integer(16));

			CSIDebug.println(
				"SpGeradorConsulta->geraConsultaPrestacaoContas->template="
					+ templatePath
					+ File.separator
					+ nomeArquivo
					+ ".xml",
				3);
			InputStream input =
				new FileInputStream(
					templatePath
						+ File.separator
						+ nomeArquivo
						+ ".xml");

			// If reading the template fails, this throws and report is never left null for the
			// code below.
			report =
				(XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS02", "", "", e),
				"CONS33",
				"",
				"Não foi possível localizar o arquivo de template.");
		} catch (IOException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS02", "", "", e),
				"CONS33",
				"",
				"Erro no acesso ao arquivo de template.");
		}

		// setando dados no report
		try {
			CSIDebug.println(
				"SpGeradorConsulta->geraConsultaPrestacaoContas->Setando os elementos do XStyleSheet",
				3);

			// PERIODO
			report.setElement(
				"lbPeriodo",
				MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
			report.setElement(
				"dataInicial",
				paramInter.dataToString(dataInicial));
			report.setElement(
				"lbA",
				MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
			report.setElement(
				"dataFinal",
				paramInter.dataToString(dataFinal));

			// DATA E HORA
			report.setElement(
				"dataHora",
				paramInter.dataToString(new Data())
					+ " - "
					+ paramInter.horaToString(new Hora()));

			report.setElement(
				"lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// "{P}" and "{N}" are passed as literal text, so the report fills them in with the
			// current page and the total page count.
			report.setElement("paginaAtual", "{P}");
			report.setElement(
				"lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			report.setElement("totalPaginas", "{N}");
			
			// TITULO
			report.setElement(
				"titulo",
				MensagensConsultas.getDescricao("REL_PREST_CONTAS_001", locale));

			report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);
			report.setElement(
				"lbLojas", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
			report.setElement("lojas", strCodigoLojas);

			report.setElement(
				"tblTituloSaldoInicial",
				valoresTbTituloSaldoInicial);
			report.setElement(
				"tblSaldoInicial",
				valoresSaldoInicial);

			report.setElement(
				"tblTituloMovimentoDia",
				valoresTbTituloMovtoDia);
			report.setElement(
				"tblMovimentoDia",
				valoresMovimentoDia);

			report.setElement(
				"tblTituloColetaValores",
				valoresTbTituloColetaValores);
			report.setElement(
				"tblColetaValores",
				valoresMovRecebidoDia);

			report.setElement(
				"tblTituloSaldoFinal",
				valoresTbTituloSaldoFinal);
			report.setElement(
				"tblSaldoFinal",
				valoresSaldoFinal);

			// TABELA TITULO - SALDO INICIAL
			TableLens tblTemp =
				report.getTable("tblTituloSaldoInicial");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - SALDO INICIAL
			TableLens tblSaldoInicial =
				report.getTable("tblSaldoInicial");

			AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);
			// Columns 1 and 2 (quantity and value) get the same alignment and widths in all four
			// detail tables.
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA
			Color lightLightGray = new Color(228, 228, 228);
			// The loop stops before the last row, so the total row is never shaded. Even-numbered
			// rows, starting with the header at 0, get the light gray background.
			for (int i = 0;
				i < tblSaldoInicial.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);

			// TABELA TITULO - MOVIMENTO DO DIA
			tblTemp = report.getTable("tblTituloMovimentoDia");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - MOVIMENTO DO DIA
			TableLens tblMovtoDia =
				report.getTable("tblMovimentoDia");

			attr = new AttributeTableLens(tblMovtoDia);
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA			
			for (int i = 0;
				i < tblMovtoDia.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);			

			// TABELA TITULO - COLETA DE VALORES
			tblTemp = report.getTable("tblTituloColetaValores");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - COLETA DE VALORES
			TableLens tblColValores = report.getTable("tblColetaValores");

			attr = new AttributeTableLens(tblColValores);
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA
			for (int i = 0;
				i < tblColValores.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);

			// TABELA TITULO - SALDO FINAL
			tblTemp = report.getTable("tblTituloSaldoFinal");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - SALDO FINAL
			TableLens tblSaldoFinal =
				report.getTable("tblSaldoFinal");

			attr = new AttributeTableLens(tblSaldoFinal);
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA
			for (int i = 0;
				i < tblSaldoFinal.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);

			CSIDebug.println(
				"SpGeradorConsulta->geraConsultaPrestacaoContas->"
					+ "FIM");
			return report;
		} catch (Exception e) {
			CSIDebug.println(e);
			// Any failure while filling or laying out the report is wrapped as CONS33 with the
			// original exception as the cause.
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("", "", "", e),
				"CONS33");
		}
	}
}
