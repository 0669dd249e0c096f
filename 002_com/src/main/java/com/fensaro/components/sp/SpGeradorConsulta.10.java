/*
 * Builds a sales-log report for one point-of-sale component over a period and returns it as a list
 * of Consulta report objects. The working method fetches that component's transactions of one type
 * inside a short database transaction, then walks them once. Items of sale transactions whose
 * event NSU falls within the requested range become rows, grouped per sale, while operator-exit
 * (X) and Z closures are set aside. After the walk, separate listings are built for the X closures
 * and for the first Z closure's fiscal data and tax totals. The returned list has four positions
 * in fixed order: sales, X totals, Z summary and Z taxes, with null in any closure position that
 * has no data.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

/**
 * Extends SP, whose getConfiguracao() is cast here to ConfSpServers and whose
 * getConcentradorCadastros() supplies both the transaction log that is searched and the
 * transactional store that brackets the search.
 */
public class SpGeradorConsulta extends SP {
  /**
   * Função para gerar consulta de acordo com parâmetros predefinidos.
   */
  public ArrayList geraListagemLogVendas(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoStringInvalido {
    // Running totals and the two closure lists live for the whole call. somatorioItens and
    // totalCupom are reset for each sale, while totalTodosDescontos accumulates over every item
    // row written. The closure lists are filled during the transaction walk and read only after
    // it.
    String nomeEmpresa = ((ConfSpServers) this.getConfiguracao()).getNomeEmpresa();
    CSIBigDecimal somatorioItens = CSIBigDecimal.getZero();
    CSIBigDecimal totalBruto = CSIBigDecimal.getZero();
    CSIBigDecimal totalCupom = CSIBigDecimal.getZero();
    CSIBigDecimal totalTodosCupons = CSIBigDecimal.getZero();
    CSIBigDecimal totalTodosDescontos = CSIBigDecimal.getZero();
    CSIBigDecimal totalCancelado = CSIBigDecimal.getZero();
    CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();
    CSIBigDecimal valorItensCancelados = CSIBigDecimal.getZero();
    CSIBigDecimal valorVendaLiquida = CSIBigDecimal.getZero();
    int numeroFechamentosX = 0;
    ArrayList listagens = new ArrayList();
    ArrayList listaDeFechamentosX = new ArrayList();
    ArrayList listaDeFechamentosZ = new ArrayList();
	/*
	* Precondições
	* parametros != null
	* sessao != null
	*/
	
	Enumeration eventos = null;
	Enumeration totaisImposto = null;
	Enumeration totaisRecebimentos = null;
	GrupoConsulta grupo = null;
	TransacaoVenda transacaoVenda = null;
	TransSaidaOperador fechamentoX = null;
    TransFechamentoZ fechamentoZ = null;
	TLog log;
	LinhaConsulta linhaTemp;
	Collection transacoes;
	
	// The operator bounds are parsed as integers and compared with each event's NSU, so both must
	// be numeric. A non-numeric value throws NumberFormatException here, before any database
	// transaction is opened.
	int nsuInicio = Integer.parseInt(parametros.getOperadorInicio());
	int nsuFim = Integer.parseInt(parametros.getOperadorFim());
	
	/* Pega a localização do usuario
	 */
	Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
	
	/**
	 * Carrega o concentrador de cadastros
	 */
	try {
	  // Fatal errors from the concentrator are wrapped as ExcecaoErroCAD, the same pattern used
	  // for every store call below.
	  log = this.getConcentradorCadastros().getCadastroTransacoes();
	}
	catch(ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
	}
	
	System.out.println("concentrador_DEPOIS");
	
	try{
	  // The search is bracketed by begin and commit on the transactional store, and the option
	  // value is passed through unchanged. Any failure to begin, including a transaction already
	  // in progress, is rethrown as ExcecaoErroCAD.
	  this.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
	}
	catch(ExcecaoCADFatal ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	catch(ExcecaoCADTransacaoEmAndamento ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	catch(ExcecaoCADOpcaoInvalida ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	
	
	try {
	  // Fetches transactions of the given component with type code 9, from the period start to its
	  // end. The collection is read only after the commit below, so the report itself is built
	  // outside the database transaction.
	  transacoes = log.buscaTransacoesPorComponenteTipo(parametros.getPdvInicio(),
	                                                    9,
	                                                    parametros.getPeriodo().getInicio(),
	                                                    parametros.getPeriodo().getFim());
	}
	/* Tratamento de exceção caso o SP não encontre matches:
	 * desfaz a transação e relança a exceção.
	 */
	catch(ExcecaoObjetoInexistente ex) {
	    // When nothing matches, the transaction is rolled back before the original
	    // ExcecaoObjetoInexistente is rethrown. The caller therefore sees a no-data condition
	    // rather than a wrapped error, and no transaction is left open. If the rollback itself
	    // fails, ExcecaoErroCAD replaces the original exception.
	    try {
	      this.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
	    } catch (ExcecaoCADFatal ex1) {
	      throw new ExcecaoErroCAD(ex1);
	    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
	      throw new ExcecaoErroCAD(ex1);
	    }
	    throw ex;
	}
	
	try{
	  this.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
	}
	catch(ExcecaoCADFatal ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	catch(ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	
	
	/**
	 * Cabeçalho da página do relatório
	 */
	Consulta listagem = new Consulta();
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_001", locale));
	linhaTemp.incluiElemento(nomeEmpresa);
	
	Data dataAtual = new Data();
	Hora horaAtual = dataAtual.getHora();
	
	// Stamps the header with the moment the report is generated, as day/month/year -
	// hours:minutes:seconds, and not with the queried period.
	linhaTemp.incluiElemento(dataAtual.getDia()+"/"+dataAtual.getMes()+"/"+dataAtual.getAno()
	                         +" - "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_002", locale));
	linhaTemp.incluiElemento((parametros.getPeriodo().getInicio()).dataToString());
	
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
	// The two labelled fields on this line carry the fixed text 999 rather than any value taken
	// from the parameters.
	linhaTemp.incluiElemento("999");
	
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
	linhaTemp.incluiElemento("999");
	
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_003", locale));
	// Only pdvInicio is shown here and used in the search, so the report covers a single
	// component.
	linhaTemp.incluiElemento(parametros.getPdvInicio());
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_006", locale));
	linhaTemp.incluiElemento("");
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_001", locale));
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	/**
	 * Cabeçalho do Grupo de consultas
	 */
	LinhaConsulta cabecalhoGrupo = new LinhaConsulta();
	// Built once and attached to every sale group below, so all groups share the same eleven
	// column titles, in the order the row cells are added.
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_002", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_003", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_004", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_005", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_006", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_007", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_008", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_009", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_010", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_011", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_012", locale));
	
	Iterator iterator = transacoes.iterator();
	// The outer loop stops after the first sale in which an event NSU exceeds nsuFim.
	// terminouCupom is reset at the top of each pass, but the loop test reads it after the inner
	// loop may have cleared it. Later transactions, including closures, are then never visited.
	boolean desdeInicioCupom = true;
	boolean terminouCupom = true;
	boolean criarLinha = false;
	while(iterator.hasNext() && terminouCupom){
	  // Per-sale accumulators restart for every transaction, so each group's footer figures cover
	  // only that sale.
	  totalCupom = CSIBigDecimal.getZero();
      somatorioItens = CSIBigDecimal.getZero();
	  desdeInicioCupom = true;
	  terminouCupom = true;
	  criarLinha = false;
	  Transacao transacao = (Transacao) iterator.next();

	  // Only sales produce rows. Z and X closures are set aside for the listings built after the
	  // loop, and any other transaction type is ignored.
	  if(transacao instanceof TransacaoVenda) {
	    transacaoVenda = (TransacaoVenda) transacao;
	    eventos = transacaoVenda.listaEventos();
	    criarLinha = true;
	  }
      else
      if (transacao instanceof TransFechamentoZ){
              listaDeFechamentosZ.add(transacao);
      }        
      else
      if (transacao instanceof TransSaidaOperador){
              listaDeFechamentosX.add(transacao);
      }
	  // Resetting grupo means a sale gets a group only when at least one of its items falls inside
	  // the NSU range.
	  grupo = null;
	  
	  // criarLinha keeps the loop from reading events when the current transaction is not a sale.
	  // Without it, the loop would read eventos left over from an earlier sale, or null before the
	  // first sale.
	  while(criarLinha && eventos.hasMoreElements() && terminouCupom){
	    EventoTransacao evento = (EventoTransacao) eventos.nextElement();
	    int nsuAtual = Integer.parseInt(evento.getNsu());
	    
	    // Events below nsuInicio are skipped and mark the sale as not covered from its start. An
	    // event above nsuFim ends both loops. Events in range that are not ItemRegistrado are
	    // passed over without a row.
	    if (nsuAtual>=nsuInicio){
		  if (nsuAtual<=nsuFim){
	        if(evento instanceof ItemRegistrado){	        	
	  	      ItemRegistrado item = (ItemRegistrado) evento;
              // Lista corpo criação da linha
              if (grupo == null) {
                grupo = new GrupoConsulta();
              }
              linhaTemp = new LinhaConsulta();
              linhaTemp.incluiElemento("transacaoVenda.get???");
              linhaTemp.incluiElemento(String.valueOf(transacaoVenda.getNumero()));    // Número da Venda
              linhaTemp.incluiElemento(evento.getNsu());                               // NSU
              linhaTemp.incluiElemento("A ser definido");
              linhaTemp.incluiElemento(((Codigo) item.getItem().getProduto().getNscu()).toString());
              linhaTemp.incluiElemento(item.getItem().getProduto().getDescricaoCompleta());
              linhaTemp.incluiElemento(String.valueOf(item.getItem().getQuantidade()));     // Número de itens
              // Quantity and price go into this sale's footer sums. The discount goes into the
              // report-wide total, which also counts rows from sales that are only partly covered.
              somatorioItens = somatorioItens.add(item.getItem().getQuantidade());
              linhaTemp.incluiElemento(String.valueOf(item.getItem().getPrecoPraticado())); // Preço total
              totalCupom = totalCupom.add(item.getItem().getPrecoPraticado());               // Total do cupom
              linhaTemp.incluiElemento(String.valueOf(item.getItem().getDescontoAbsoluto()));
              totalTodosDescontos = totalTodosDescontos.add(item.getItem().getDescontoAbsoluto());
              linhaTemp.incluiElemento(evento.getHora().horaToString());
              linhaTemp.incluiElemento(transacaoVenda.getChaveOperador().toString());
              grupo.incluiElementoCorpo(linhaTemp);
    	    }
    	  }
        else
          terminouCupom = false;
        }
	    else
	      desdeInicioCupom = false;
	  }
	  
	  // Totals are printed only when the whole sale lies inside the range. For example, with
	  // nsuInicio 10 and events 8, 9, 10 and 11, the items at 10 and 11 are listed, but the total
	  // and item count show 0 because desdeInicioCupom was cleared at event 8.
	  if(grupo != null){	  
		grupo.incluiLinhaCabecalho(cabecalhoGrupo);
		
		linhaTemp = new LinhaConsulta();
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_013")); // Total do cupom
		if(desdeInicioCupom && terminouCupom)
		  linhaTemp.incluiElemento(String.valueOf(totalCupom));
		else
		  linhaTemp.incluiElemento("0");
		grupo.incluiLinhaRodape(linhaTemp);
		
		linhaTemp = new LinhaConsulta();
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_014")); // Número de itens
		if(desdeInicioCupom && terminouCupom)
		  linhaTemp.incluiElemento(String.valueOf(somatorioItens));
		else
		  linhaTemp.incluiElemento("0");
		grupo.incluiLinhaRodape(linhaTemp);
		
		linhaTemp = new LinhaConsulta();
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_015"));
		linhaTemp.incluiElemento("A ser definido");
		grupo.incluiLinhaRodape(linhaTemp);
		
		listagem.incluiElementoCorpoConsulta(grupo);
	  }
	} // Fim do while de Transações de venda
    
    // Report-level footer of the sales listing, printing totalTodosCupons and then the discount
    // sum accumulated over all rows.
    linhaTemp = new LinhaConsulta();
    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_016")); // Grande total
	linhaTemp.incluiElemento(String.valueOf(totalTodosCupons));
	listagem.incluiLinhaRodapeConsulta(linhaTemp);
	
    linhaTemp = new LinhaConsulta();
    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_017")); // Total de descontos
	linhaTemp.incluiElemento(String.valueOf(totalTodosDescontos));
	listagem.incluiLinhaRodapeConsulta(linhaTemp);
	
	// The sales listing is always position 0 of the returned list. Positions 1 to 3 follow and
	// hold null when their closure data is absent, so callers can rely on the index.
	listagens.add(listagem);
	  
    // Totalizadores X
    numeroFechamentosX = listaDeFechamentosX.size();
    if(numeroFechamentosX > 0) {
      // One row per X closure collected during the walk, in the order found, giving the operator,
      // net sales and cancelled items.
      listagem = new Consulta();
    
      /**
       * Cabeçalho do Grupo de consultas
       */
      grupo = new GrupoConsulta();
              
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_018", locale));;
      listagem.incluiLinhaCabecalhoConsulta(linhaTemp);

      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_019", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_020", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_021", locale));
      grupo.incluiLinhaCabecalho(linhaTemp);
      
      for(int i = 0; i < numeroFechamentosX; i++) {
        linhaTemp = new LinhaConsulta();
    	
        fechamentoX = (TransSaidaOperador) listaDeFechamentosX.get(i);
    	valorVendaLiquida = CSIBigDecimal.getZero();
    	valorItensCancelados = CSIBigDecimal.getZero();
    	linhaTemp.incluiElemento(fechamentoX.getTotalOperador().getOperador());
    	//Total de vendas com cupom fiscal
    	TotalOperacao totalOperacao = fechamentoX.getTotalOperador().buscaTotalOperacao("VENDA_CUPOM_FISCAL");
    	totaisRecebimentos = totalOperacao.getTotaisRecebimentos().elementos();
    	while(totaisRecebimentos.hasMoreElements()){
      	  valorVendaLiquida = valorVendaLiquida.add(((TotalRecebimento) totaisRecebimentos.nextElement()).getValor());
    	}
    	valorItensCancelados = totalOperacao.getValorItensCancelados();
    	//Total de vendas com nota fiscal
    	totalOperacao = fechamentoX.getTotalOperador().buscaTotalOperacao("VENDA_NOTA_FISCAL");
    	totaisRecebimentos = totalOperacao.getTotaisRecebimentos().elementos();
    	while(totaisRecebimentos.hasMoreElements()){
      	  valorVendaLiquida = valorVendaLiquida.add(((TotalRecebimento) totaisRecebimentos.nextElement()).getValor());
    	}
    	valorItensCancelados = valorItensCancelados.add(totalOperacao.getValorItensCancelados());  
    		    		    	
        linhaTemp.incluiElemento(String.valueOf(valorVendaLiquida));
        linhaTemp.incluiElemento(String.valueOf(valorItensCancelados));
        grupo.incluiElementoCorpo(linhaTemp);

      }
      listagem.incluiElementoCorpoConsulta(grupo);
      listagens.add(listagem);
    } else {
      listagens.add(null);
	}  
    
    // Only the first Z closure found is reported, and any later ones are ignored.
    if(!listaDeFechamentosZ.isEmpty()) {
      fechamentoZ = (TransFechamentoZ) listaDeFechamentosZ.get(0);
    }

    // Totalizadores Z
    if(fechamentoZ != null) {
      listagem = new Consulta();
      
      // Summarises the Z closure's fiscal data with one labelled row each: first and last coupon
      // of the day, cancellations, gross sales and total discount. These rows are added straight
      // to the listing, without a group.
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_022", locale));
      listagem.incluiLinhaCabecalhoConsulta(linhaTemp);
   
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_023", locale));
	  linhaTemp.incluiElemento(fechamentoZ.getDadosFiscais().getCupomInicioDia());
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_024", locale));
	  linhaTemp.incluiElemento(fechamentoZ.getDadosFiscais().getCupomFinalDia());
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_025", locale));
	  linhaTemp.incluiElemento(String.valueOf(fechamentoZ.getDadosFiscais().getCancelamentosDia()));
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_026", locale));
	  linhaTemp.incluiElemento(String.valueOf(fechamentoZ.getDadosFiscais().getVendaBruta()));
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
	  
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_027", locale));
	  linhaTemp.incluiElemento(String.valueOf(fechamentoZ.getDadosFiscais().getTotalValorDescontoDia()));
	  listagem.incluiElementoCorpoConsulta(linhaTemp);

      listagens.add(listagem);
    } else {
      listagens.add(null);
    }

    if(fechamentoZ != null) {
      listagem = new Consulta();
	    	
      /**
       * Cabeçalho do Grupo de consultas
       */
      grupo = new GrupoConsulta();
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_028", locale));
      listagem.incluiLinhaCabecalhoConsulta(linhaTemp);

      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_029", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_030", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_031", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_032", locale));
      grupo.incluiLinhaCabecalho(linhaTemp);
	    	
      // One row per tax total of the day. Gross and net values are summed into totalBruto and
      // totalLiquido for the footer, and the cancelled column holds placeholder text.
      totaisImposto = fechamentoZ.getTotalDia().getTotaisImposto().elementos();	    	
	    	
      while(totaisImposto.hasMoreElements()){
        linhaTemp = new LinhaConsulta();
        TotalImposto totalImposto = (TotalImposto) totaisImposto.nextElement();
        linhaTemp.incluiElemento(totalImposto.getTipoImposto());
        linhaTemp.incluiElemento(String.valueOf(totalImposto.getValorBruto()));
        totalBruto = totalBruto.add(totalImposto.getValorBruto());
        linhaTemp.incluiElemento("A ser definido"); // ValorCancelado (A ser definido)
        linhaTemp.incluiElemento(String.valueOf(totalImposto.getValorLiquido()));
        totalLiquido = totalLiquido.add(totalImposto.getValorLiquido());
    	    	
        grupo.incluiElementoCorpo(linhaTemp);
      }
	    	
      listagem.incluiElementoCorpoConsulta(grupo);
	    	
	  // Footer totals line up under the gross, cancelled and net columns of the tax rows above.
	  linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_033", locale));  
      linhaTemp.incluiElemento(String.valueOf(totalBruto));      
      linhaTemp.incluiElemento(String.valueOf(totalCancelado));
      linhaTemp.incluiElemento(String.valueOf(totalLiquido));
      listagem.incluiLinhaRodapeConsulta(linhaTemp);
	    
	  listagens.add(listagem);
    
    } else {
      listagens.add(null);
	}
	// Exactly four entries on every normal return: sales, X totals, Z summary and Z taxes.
	return listagens;
  }

  /**
   * Função para gerar consulta de acordo com parâmetros predefinidos.
   */
  public Consulta geraListagemPorComponente(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD {
    // Returns null without reading its arguments, so callers must handle a null Consulta.
    return null;
  }
  
}
