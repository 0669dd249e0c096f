package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SpGeradorConsulta extends SP {

  //método para Recebimentos
  public Consulta geraConsultaGerencialRecebimentos(
    ParametrosConsultas params,
    SessaoComponente sessao,
    boolean ehParaGerarRelatorio)
    throws ExcecaoNaoLocal 
  {
    CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
    CSIBigDecimal somatorioValoresTotais = CSIBigDecimal.getZero();
    CSIBigDecimal participacao = CSIBigDecimal.getZero();
	int quantidade = 0;		
    int somatorioQuantidades = 0;

    ArrayList listaFormasRecebimentos = new ArrayList();
    ArrayList listaValoresTotais = new ArrayList();
    ArrayList listaQuantidades = new ArrayList();

    CadastroResumo cadastroResumos = null;
    Consulta consulta = new Consulta();
    Data dataAtual = null;
    GrupoConsulta grupo = null;    
    Hora horaAtual = null;
	Iterator iterator = null;
    LinhaConsulta linhaTemp = null;
    List resumosRecebimentos = null;
	ResumoRecebimentos resumoTemp = null; 

    String formaAnterior = "";
    String formaAtual = "";
    
    ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
    Locale locale = paramIntern.getLocale();
    
    if (params.getPeriodo() == null) {
      CSIDebug.println("=>Periodo nulo");
      
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período nulo"), "CONS13");
    }

    // Rejects the period when the inicio date, compared without time, is antesSemHora of the fim
    // date.
    if (params.getPeriodo().getInicio().antesSemHora(params.getPeriodo().getFim())) {
      CSIDebug.println("=>Periodo invalido");
      
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período inválido."), "CONS13");
    }
    
    String nomeLoja = "";
    String nomeFantasiaLoja = "";
      
    String codLoja = params.getLojaInicio();
    

    //Carrega dados da loja.
    try {
	  // The loja names shown in the header come only from lojaInicio, even when a range of lojas
	  // is queried.
	  Loja lj = this.getLoja(params.getLojaInicio());
      nomeLoja = lj.getNome();
      nomeFantasiaLoja = lj.getNomeFantasia();      
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoNaoLocal(e);
    }  
 
    //Pega o Cadastro de resumos por loja.
    try {
      cadastroResumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
    } catch (ExcecaoCADFatal e) {
      throw new ExcecaoNaoLocal(e, "CONS13");
    }
  
    // Inicia a Transacao
    try {
      // The search below runs inside this transaction. Every failure path tries a rollback,
      // ignores any error from it, and rethrows as CONS13. A lookup with no results is rethrown as
      // CONS19 instead.
      getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
    } catch (ExcecaoCADFatal e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
      
      throw new ExcecaoNaoLocal(e, "CONS13");
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
      
      throw new ExcecaoNaoLocal(e, "CONS13");
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}

      throw new ExcecaoNaoLocal(e, "CONS13");
    }
  
    // Captura Lista de Resumos de Recebimentos
    try {
      resumosRecebimentos = cadastroResumos.buscaResumosRecebimentosNoPeriodo(
        params.getPeriodo().getInicio(),
        params.getPeriodo().getFim(),
        params.getLojaInicio(),
        params.getLojaFim());
    } catch (ExcecaoObjetoInexistente e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
      
      // Nao gera a consulta se nao houver resumos de recebimentos
      throw new ExcecaoNaoLocal(e, "CONS19", "", "");
    }
  
    // Finaliza a Transacao
    try {
      // The commit happens before any processing, so errors raised later in this method leave no
      // transaction open.
      getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
    } catch (ExcecaoCADFatal e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
          
      throw new ExcecaoNaoLocal(e, "CONS13");
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
          
      throw new ExcecaoNaoLocal(e, "CONS13");
    }
    
	// Inicia o processamento dos dados
    CSIDebug.println(
      "SpGeradorConsulta::geraConsultaGerencialRecebimentos->Número de resumos recebimentos retornados :" +
      resumosRecebimentos.size(), 3);
	
	//Referencia para filtro.
	Iterator itFiltrando = resumosRecebimentos.iterator();
	ArrayList resumosFiltrados = new ArrayList();
	
	//Percorre e filtra os valores de recebimentos.
	while (itFiltrando.hasNext()) {
	  resumoTemp = (ResumoRecebimentos) itFiltrando.next();
	  
	  // Only resumos with a non-null, non-zero value are kept. This prevents empty formas from
	  // producing rows, and the check below rejects a result where nothing remains.
	  if (resumoTemp.getValorRecebimentos() != null) {		
	    CSIDebug.println("SpGeradorConsulta::geraConsultaGerencialRecebimentos->Valor do Rec->" + resumoTemp.getValorRecebimentos(), 3);
	    	
		// equals on a BigDecimal-like value may compare scale as well as value, so a zero with a
		// different scale could pass this check.
		if (!resumoTemp.getValorRecebimentos().equals(CSIBigDecimal.ZERO)) {
		  CSIDebug.println(
			"SpGeradorConsulta.geraConsultaGerencialRecebimentos [codRec ==" + 
			resumoTemp.getFormaRecebimento() +
			"]", 3);			
				
		  resumosFiltrados.add(resumoTemp);
		}
	  }
	}
	
	// If every resumo was filtered out, the same CONS19 code is raised as when the search itself
	// finds nothing.
	if (resumosFiltrados.isEmpty()) {
	  //Nao gera a consulta se nao houver resumos de recebimentos
	  throw new ExcecaoNaoLocal(null, "CONS19", "", "");
	}
	
	resumosRecebimentos = resumosFiltrados;
		
    CSIDebug.println(
	  "SpGeradorConsulta::geraConsultaGerencialRecebimentos->Número de resumos recebimentos após a filtragem:" +
	  resumosRecebimentos.size(), 3);
    
	iterator = resumosRecebimentos.iterator();
    boolean primeiraVez = true;
    
    CSIDebug.println("->Vai calcular os valores");
	
    while(iterator.hasNext()) {
      CSIDebug.println("Entrou no LOOP");
      
      resumoTemp = (ResumoRecebimentos)iterator.next();
      formaAtual = resumoTemp.getFormaRecebimento();

	  // The first forma seeds formaAnterior so that the first resumo does not close an empty
	  // group.
	  if (primeiraVez) {
     	formaAnterior = formaAtual;
    	primeiraVez = false;
	  }
	
      CSIDebug.println("Forma de Recebimento : " + formaAtual);
      
      // Grouping depends on the resumos arriving ordered, or at least contiguous, by forma de
      // recebimento. If the same forma appears in two separate runs, it is emitted as two rows. A
      // change of forma closes the previous group: its row is stored and its totals are added to
      // the grand totals.
      if (!formaAnterior.equals(formaAtual)) {
        listaFormasRecebimentos.add(formaAnterior);
        listaValoresTotais.add(valorTotal);
        listaQuantidades.add(new Integer(quantidade));
  		
  		somatorioValoresTotais = somatorioValoresTotais.add(valorTotal);
  		somatorioQuantidades += quantidade;
        
		valorTotal = CSIBigDecimal.getZero();
		quantidade = 0;
  		
		formaAnterior = formaAtual;        
      }
      
	  valorTotal = valorTotal.add(resumoTemp.getValorRecebimentos());      
  	  quantidade += resumoTemp.getQtdeClientes();
    }
  
    // Acumula os valores da última forma de recebimento.
    if (!primeiraVez) {    
  	  listaFormasRecebimentos.add(formaAnterior);
      listaValoresTotais.add(valorTotal);
      listaQuantidades.add(new Integer(quantidade));
	  
      somatorioValoresTotais = somatorioValoresTotais.add(valorTotal);
      somatorioQuantidades += quantidade; 
    }
  
  	// Captura o nome ou descricao das formas de recebimento
    try { 
      Collection collectionFormas = this.getTodasFormasRecebimento();
      Iterator it = collectionFormas.iterator();
      
      //Preenche 'Hash' com <'codFormaRecebimento,formaRecebimento'>.
      Hashtable formasRecebimento = new Hashtable();
      
      while (it.hasNext()) {
        FormasRecebimento forma = (FormasRecebimento) it.next();
        // Keys are the codes converted to String, because listaFormasRecebimentos holds the String
        // returned by getFormaRecebimento.
        formasRecebimento.put(forma.getCodigo() + "", forma);
      }
      
      FormasRecebimento forma;
      
      for (int i = 0; i < listaFormasRecebimentos.size(); i++) {
        forma = (FormasRecebimento) formasRecebimento.get((String) listaFormasRecebimentos.get(i));
        
        if (forma == null) {
          throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
        }
        
        //ABAIXO É APENAS PARA NOTIFICAÇÃO DE TESTE.
        CSIDebug.println("SpGeradorConsulta::geraConsultaGerencialRecebimento->formaDesc=" +
          forma.getDescricao());        
        
        // Replaces the code with its descricao in place, keeping the index aligned with
        // listaValoresTotais and listaQuantidades. A code with no matching FormasRecebimento
        // aborts the whole consulta.
        listaFormasRecebimentos.remove(i);
        listaFormasRecebimentos.add(i, forma.getDescricao());
      }
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoNaoLocal(e);
    }
    
    //Cabeçalho do relatório gerencial recebimentos.
    try {
	  linhaTemp = new LinhaConsulta();	 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
	  linhaTemp.incluiElemento(nomeLoja);
		
	  dataAtual = new Data();
	  horaAtual = dataAtual.getHora();
	  linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual) + " - " + paramIntern.horaToString(horaAtual));	
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  linhaTemp = new LinhaConsulta(); 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale)); 
	  linhaTemp.incluiElemento(nomeFantasiaLoja);	  
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
	  linhaTemp.incluiElemento("999");	  
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));	  
	  linhaTemp.incluiElemento("999");
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  linhaTemp = new LinhaConsulta(); 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_001", locale));
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  CSIDebug.println("Periodo");
	  linhaTemp = new LinhaConsulta(); 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_002", locale));
	  linhaTemp.incluiElemento(
		paramIntern.dataToString(params.getPeriodo().getInicio())
		+ " "
		+ MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale)
		+ " "
		+ paramIntern.dataToString(params.getPeriodo().getFim()));
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	  
	  CSIDebug.println("Lojas");
	  linhaTemp = new LinhaConsulta();
	  
	  try {
	    if (params.getLojaInicio().equals(params.getLojaFim())) {
	      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
		  linhaTemp.incluiElemento(
		    params.getLojaInicio()
			+ formataDescLoja(this.getLoja(params.getLojaInicio()).getNome()));
	    } else {
		  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
		  linhaTemp.incluiElemento(
		    params.getLojaInicio()
			+ formataDescLoja(this.getLoja(params.getLojaInicio()).getNome())
			+ " "
			+ MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale)
			+ " "
			+ params.getLojaFim()
			+ formataDescLoja(this.getLoja(params.getLojaFim()).getNome()));
	    }
	  } catch(ExcecaoObjetoInexistente e) {
		throw new ExcecaoNaoLocal(e, "IDDAD02");
	  } catch(ExcecaoErroCAD cad) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13"), "CONS13", "", "Erro no acesso ao Banco de Componentes");
	  }
	  
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  grupo = new GrupoConsulta();
	  linhaTemp = new LinhaConsulta();
			
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_003", locale));  
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_004", locale));
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_005", locale));
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_006", locale));	  	  
	  grupo.incluiLinhaCabecalho(linhaTemp);
	  
	  CSIBigDecimal percentual = CSIBigDecimal.getZero();
	  int size = listaFormasRecebimentos.size();
	  //Corpo da consulta.
	  for (int i = 0; i < size; i++) {
		linhaTemp = new LinhaConsulta();	
		linhaTemp.incluiElemento((String)listaFormasRecebimentos.get(i));
		// A report gets the locale-formatted number, while the screen view gets the rounded value
		// as plain String.valueOf text.
		if (ehParaGerarRelatorio) {
  		  linhaTemp.incluiElemento(
  			paramIntern.numeroToString(paramIntern.arredonda((CSIBigDecimal)listaValoresTotais.get(i))));
  		} else {
  		  linhaTemp.incluiElemento(String.valueOf(paramIntern.arredonda((CSIBigDecimal)listaValoresTotais.get(i))));
  		}
		linhaTemp.incluiElemento(String.valueOf(((Integer)listaQuantidades.get(i)).intValue()));

		//Calcula a porcentagem de participacao.
		try {
		  // Dividing with scale 4 and rounding mode 2 and then moving the point right by two gives
		  // a percentage with two decimals. For example, 150 / 400 gives 0.3750, which becomes
		  // 37.50. A zero grand total throws ArithmeticException, which is reported as CONS13.
		  participacao =
			((CSIBigDecimal)listaValoresTotais.get(i))
			.divide(somatorioValoresTotais, 4, 2)
			.movePointRight(2);

		  // Acumula a participacao.
		  percentual = percentual.add(participacao);
		} catch (ArithmeticException e) {
		  e.printStackTrace();
		  throw new ExcecaoNaoLocal(
			new ExcecaoLocal("CONS13", e),
			"CONS13",
			"",
			"Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
		}

		CSIDebug.println("i: " + i + " size: " + size);
		
		if (i == size - 1) {
		  CSIDebug.println("SpGeradorConsulta::geraConsultaGerencialRecebimentos " + percentual);
		  
		  // Ajusta o percentual total para 100 em caso de arredondamento.
		  CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
                                          
		  // The last row absorbs the rounding difference so that all participations add up to
		  // exactly 100. For example, three equal totals give 33.33 each, which sums to 99.99, so
		  // the last row becomes 33.34. The adjusted value must stay in (0, 100].
		  if (participacao.add(diferenca).lesserOrEquals(CSIBigDecimal.getCem())
			&& participacao.add(diferenca).greater(CSIBigDecimal.getZero())) {
			participacao = participacao.add(diferenca);
		  } else {
		  	// Aplica a diferenca na linha anterior mais proxima cujo percentual continue entre 0 e 100.
			int indice = grupo.getNumeroElementosCorpo() - 1;                                                      
                                          
			LinhaConsulta linha;
			CSIBigDecimal percentualTemp;
			
			do {
			  // Walks back from the last body row until one row's percentage plus the rounding
			  // difference is strictly between 0 and 100, then adjusts that row instead of the
			  // last. The loop relies on such a row existing, because the index keeps decreasing
			  // and no bound is checked.
			  linha = (LinhaConsulta)grupo.getElementoCorpo(indice--);
			  percentualTemp = new CSIBigDecimal(linha.getElemento(linha.getNumeroElementos() - 1));				  			
			} while (!(percentualTemp.add(diferenca).lesser(CSIBigDecimal.getCem()) &&
			    		   		percentualTemp.add(diferenca).greater(CSIBigDecimal.getZero())));
			
			linha.setElemento(linha.getNumeroElementos() - 1, percentualTemp.add(diferenca).toString());
		  }
		}
		
		// This stays unformatted here because the adjustment above may parse it again.
		linhaTemp.incluiElemento(participacao.toString());
		grupo.incluiElementoCorpo(linhaTemp);
	  }

	  // This pass runs only after every percentage is final, because the adjustment above parses
	  // earlier rows back into CSIBigDecimal. Formatting them during the main loop would make that
	  // parse see locale-formatted text.
	  for (int j = 0; j < grupo.getNumeroElementosCorpo(); j++) {
	    LinhaConsulta linha = (LinhaConsulta)grupo.getElementoCorpo(j);
		linha.setElemento(linha.getNumeroElementos() - 1, paramIntern.numeroToString(
		  new CSIBigDecimal(linha.getElemento(linha.getNumeroElementos() - 1))));                
	  }
	  
	  consulta.incluiElementoCorpoConsulta(grupo);
			
	  linhaTemp = new LinhaConsulta();
	  
	  if (ehParaGerarRelatorio) {
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002", locale));
	  } else {
	  	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale));
	  }
	  
	  linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresTotais));
	  linhaTemp.incluiElemento(String.valueOf(somatorioQuantidades));
	  // The footer always shows 100 as the total participation, relying on the adjustment above.
	  linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getCem()));
	  consulta.incluiLinhaRodapeConsulta(linhaTemp);
	} catch (ExcecaoStringInvalido e) {		
	  throw new ExcecaoNaoLocal(e, "CONS13");
	}
	
    return consulta;    
  }
}
