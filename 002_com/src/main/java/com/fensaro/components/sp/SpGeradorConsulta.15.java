/*
 * Builds the financial balance report for a period and a set of stores, returned as an inetsoft
 * XStyleSheet read from an XML template. The single method gathers receipt summaries per store and
 * regroups TEF forms with their cancellation and offline variants. It then fills four tables in a
 * fixed order: opening balance, the period's movement, value collection (borderôs and
 * reimbursements) and closing balance. Maps built by the earlier sections are read by later ones:
 * descsFormas caches form descriptions, and valoresMovtoDia and valoresBorderados carry amounts
 * into the closing balance, losing entries as they are consumed. Both repository fields must be
 * assigned before the method runs.
 */
package com.fensaro.components.sp;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosRelatorioSaldoFinanceiro;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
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
import com.fensaro.util.StringUtil;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpGeradorConsulta extends SP {
   
 
  private CadastroResumo resumos;
  
  /**
   * Code of the form that holds TEF cancellations; each summary's form code is compared with it to
   * pick out the cancellation summary. While it is null, String.equals returns false for every
   * summary, so no cancellation is found and the cancellation merge is skipped.
   */
  private static String COD_FORMA_CANC_TEF;
  
  /**
   * Source of the stored balances read by the collection section; it is dereferenced without a
   * null check, so it must be set before geraConsultaSaldoFinanceiro is called.
   */
  IntRepositorioSaldoMovimento repSaldos = null;
  /**
   * Used for the client counts of the opening and closing balances and for the reimbursement
   * counts. It is dereferenced without a null check; a NullPointerException here is a
   * RuntimeException and ends up as CONS29 through the outer catch.
   */
  IntRepositorioMovimentos repMovimentos = null;  

  /**
   * Builds the whole report in sequence: validate the parameters, fetch summaries per store,
   * classify TEF forms, then build the movement, opening, collection and closing tables, load the
   * template and place the tables in it. Checked failures are rethrown as ExcecaoErroCAD or
   * ExcecaoNaoLocal with a CONS code. Any RuntimeException raised anywhere inside, such as a
   * NumberFormatException from a non-numeric form or plan code, is wrapped by the outer catch as
   * CONS29.
   */
  public XStyleSheet geraConsultaSaldoFinanceiro(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
    try {
	//Antes de Tudo é necessário pegar o valor dos parâmetros
	Periodo periodo = parametros.getPeriodo();
	// The period supplies both dates used by every query below, so without it nothing can be
	// computed and the method stops with CONS28.
	if( periodo == null )
		throw new ExcecaoNaoLocal( new ExcecaoLocal("DA11", "", ""), "CONS28");
	Data dataInicial = periodo.getInicio();
	Data dataFinal = periodo.getFim();
	CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [dataInicial == \""+dataInicial+"\"]");
	CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [dataFinal == \""+dataFinal+"\"]");
	String[] codLojas = parametros.getLojas();
	// At least one store is required; this check also guarantees that codLojas[0] exists on the
	// next line. A null or empty array is reported as CONS27.
	if(codLojas == null || codLojas.length == 0) {
		throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
	}
	// Joins the store codes for the report header, e.g. {"1","7","12"} gives "1, 7, 12", which is
	// later placed in the "lojas" element.
	String strCodigoLojas = codLojas[0];
	for(int i = 1;i<codLojas.length;i++) strCodigoLojas += ", "+codLojas[i];
  
	// Internacionalização
	ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
	Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
  
	// Inicializar Cache para ser utilizado durante toda a consulta
	HashMap descsFormas = new HashMap();
	// Client count per form code (CSIBigDecimal). The movement section writes it for borderable
	// forms, the opening section adds to it, and the collection section subtracts from it.
	Hashtable hashFormaQtde = new Hashtable();

	// Constantes para serem utilizadas no label do totalizador
	String tabTotal = "                                                        ";
	String lbSubTotal = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_004", locale);
	String lbTotal = MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale);
	String lbTipoRecebimento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_002", locale);
	String lbValor = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_003", locale);
	String lbParcelas = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_013", locale);
	String lbCancelamento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_015", locale);
	String lbOffline = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_016", locale);
	
	// Constante para o label de quant. de clientes 
	String lbQtde = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_021", locale);
  
	// Aviso sobre o fechamento do dia
	String lbAvisoDiaNaoFechado = "";
  
	// When verificaFechamentoLojas returns false for the stores and period, a localized warning is
	// set. Otherwise the "avisoDiaNaoFechado" element receives an empty string.
	if(! verificaFechamentoLojas(dataInicial,dataFinal,codLojas)){
		lbAvisoDiaNaoFechado = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_012", locale);
	}
	//##################################################################################################################
	CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Buscando os resumos",3);
    // Busca lista de resumos no período para todas as lojas solicitadas
	  List resumos = new ArrayList();
  	// Each store's summaries are read inside their own transaction on that store's bank and then
  	// merged into one list with mergeResumos, so one summary list covers every requested store.
  	for(int c = 0; c < codLojas.length; c++) {
  
  		String codLoja = codLojas[c];
  		List resParciais = new ArrayList(); 
      try {
  			getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
  			resParciais = getConcentradorCadastros().getCadastroResumosPorLoja(codLoja).buscaResumosRecebimentosNoPeriodo(dataInicial, dataFinal, codLoja, codLoja);
  			getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
  			mergeResumos(resumos, resParciais);
  	  }
  	  catch (ExcecaoCAD e2) {
  		try {
  		  getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
  		}
  		catch (Exception e3) {
  		}
  		throw new ExcecaoErroCAD(e2);
  	  }
  	  catch (ExcecaoObjetoInexistente p) {
        // A store with no summaries in the period is not an error: its transaction is rolled back
        // and the loop moves on to the next store, so that store adds no rows.
        try {
    	  getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
    	}
    	catch (Exception e3) {
    	}
  	  }
  	}
  //##################################################################################################################
  //##################################################################################################################
  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Criando secao 'Movimento do Dia']");
	// Rows of the "Movimento do Dia" table, each a String[3] of type, client count and value. The
	// initial capacity leaves room for the header and total rows; detail and subtotal rows can
	// grow it further.
	ArrayList linhasTbMovtoDia = new ArrayList(resumos.size()+2);
    // Iterator para percorrer a lista de resumos.
    Iterator it = resumos.iterator();

	Hashtable valoresMovtoDia = new Hashtable();
	linhasTbMovtoDia.add(new String[] {lbTipoRecebimento,lbQtde, lbValor});

	// Ordering applied to the detail arrays of a form before their rows are printed, in both the
	// non-TEF branch and the TEF branch.
	Comparator comparadorDetalhesResumoRecebimento = new SpGeradorConsultaClosure6();
    // Constantes de formas recebimento borderaveis.

  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Vou pegar as formas borderáveis");
  Constante[] ctesFormasBorderaveis = null;
  
  try {
    // The borderable forms decide three things: which movement values enter valoresMovtoDia for
    // the closing balance, which forms get opening-balance rows, and which client counts enter
    // hashFormaQtde. Configuration, data and borderô errors become ExcecaoNaoLocal; a fatal CAD
    // error becomes ExcecaoErroCAD.
    ctesFormasBorderaveis = SpConsultasBordero.getMyInstance(null).getEstruturasTitulos();
    for(int i=0;i<ctesFormasBorderaveis.length;i++){
        CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->FORMA_BORDERAVEL->"+ctesFormasBorderaveis[i].getCodigo());
      }
    }catch(ExcecaoConfiguracaoInvalida e){
        throw new ExcecaoNaoLocal(e);
    }catch(ExcecaoDadoInvalido e){
        throw new ExcecaoNaoLocal(e);
    }catch(ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoConsultaBordero e){
      throw new ExcecaoNaoLocal(e);
    }
          
    //##################################################################################################################
    // Percorre a lista de resumos para o período e monta a tabela utilizando informações contidas em cada resumo.
    List resumosRec = new ArrayList();
    // TEF form code to its summary, either the real one from the period or one created empty
    // below. These summaries are printed last.
    Map mapFormasTEF = new HashMap();
    // Set only when a summary's form equals COD_FORMA_CANC_TEF; it stays null when the period has
    // no TEF cancellations.
    ResumoRecebimentos resumoCancTEF = null;
    // Summaries that are neither TEF nor cancellation; the second pass checks whether each one is
    // an offline variant of a TEF form.
    List listFormasRestantes = new ArrayList();
    // TEF form code to the list of offline summaries attached to it; every TEF form gets an empty
    // list up front, so get() never returns null for a TEF key.
    Map mapFormasTEFOffline = new HashMap();
    // TEF form code to the mapping read from ParametrosRelatorioSaldoFinanceiro under
    // "FORMA_RECEBIMENTO_<code>". The keys of that mapping are the form codes treated as offline
    // variants of the TEF form.
    Map mapFormasTEFRelations = new HashMap();
    Iterator todasFormasRec = null;
    try {
      todasFormasRec = getTodasFormasRecebimento().iterator();
    }catch(ExcecaoObjetoInexistente e){
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e);
    }
    
    FormasRecebimento forma;
    
    // Registers every FormaTEF among all forms. When the mapping is missing, an empty map is
    // stored, so that TEF form still prints but never receives offline summaries. Codes are stored
    // as Strings via +"" to match the String form codes of the summaries.
    while(todasFormasRec.hasNext()){
      forma = (FormasRecebimento)todasFormasRec.next();
      if(forma instanceof FormaTEF){
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() FormaTEF ("+forma.getCodigo()+")");
        
        Map map;
        
        try {
          map = (Map) ParametrosRelatorioSaldoFinanceiro.getMapeamento("FORMA_RECEBIMENTO_" + forma.getCodigo());
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [chave de busca no arquivo] (FORMA_RECEBIMENTO_"+forma.getCodigo()+")");
        }catch(ExcecaoObjetoInexistente e2){
          e2.printStackTrace();
          map = new HashMap();
        }
        
        
        mapFormasTEFRelations.put(forma.getCodigo()+"",map);
        
        mapFormasTEFOffline.put(forma.getCodigo()+"",new ArrayList()); 
      }
    }
    
    // First pass: each summary goes to exactly one bucket. A cancellation is checked first, then a
    // registered TEF code, and everything else waits in listFormasRestantes.
    while (it.hasNext()) {
      // Pegar objeto "resumo" da lista.
      ResumoRecebimentos resumo = (ResumoRecebimentos) it.next();
      // TOTALIZAR POR FORMA
      CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() resumo.codigo == \""+resumo.getFormaRecebimento()+"\"");
      // getFormaRecebimento() is dereferenced directly, so a summary with a null form code would
      // raise a NullPointerException and end as CONS29.
      if(resumo.getFormaRecebimento().equals(COD_FORMA_CANC_TEF)) {
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [tem Cancelamento de TEF]");
        resumoCancTEF = resumo;
      } else if(mapFormasTEFRelations.containsKey(resumo.getFormaRecebimento())){
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [tem TEF: \""+resumo.getFormaRecebimento()+"\"]");
          // Keyed by form code, so a second summary with the same TEF code would replace the first
          // in this map.
          mapFormasTEF.put(resumo.getFormaRecebimento(),resumo);
      } else {
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [outra forma: \""+resumo.getFormaRecebimento()+"\"]");
        listFormasRestantes.add(resumo);
      }
    }

    // pega os TEFOffline
    for(int r = 0;r<listFormasRestantes.size();r++) {
      ResumoRecebimentos resumo = (ResumoRecebimentos)listFormasRestantes.get(r);
      Iterator itr = mapFormasTEFRelations.keySet().iterator();
      boolean found = false;
      while(!found && itr.hasNext()){
        String key = (String) itr.next();
        Map map = (Map) mapFormasTEFRelations.get(key);
        
        if(map.containsKey(resumo.getFormaRecebimento())){
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [TEF"+key+": \""+resumo.getFormaRecebimento()+"\"]");
          
          ((List) mapFormasTEFOffline.get(key)).add(resumo);  
          // If the TEF form itself had no summary in the period, an empty summary is created for
          // it with the offline summary's validity and store. This lets the offline values still
          // appear under the TEF heading.
          if(!mapFormasTEF.containsKey(key)){
            ResumoRecebimentos resumoTEF;
            
            try {
              // The summary is cast to Resumo to reach getVigencia() and getLoja(); either
              // constructor failure becomes ExcecaoNaoLocal.
              resumoTEF = new ResumoRecebimentos(((Resumo)resumo).getVigencia(),((Resumo)resumo).getLoja(),key);
            }catch(ExcecaoVigenciaInvalida e){
              e.printStackTrace();
              throw new ExcecaoNaoLocal(e);
            }catch(ExcecaoStringInvalido e){
              e.printStackTrace();
              throw new ExcecaoNaoLocal(e);
            }
            
            mapFormasTEF.put(key,resumoTEF);
          }
          
          found = true;
        } 
      }
      if(!found){
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [outra forma qualquer: \""+resumo.getFormaRecebimento()+"\"]");
        resumosRec.add(resumo);
      }
    }


    Iterator formasTEFItr = null;
            
    formasTEFItr = mapFormasTEF.keySet().iterator();
    
    // The cancellation summary is merged into every TEF summary, with rows labelled
    // lbCancelamento. The last argument is true only on the final TEF key, so the merge can tell
    // its last call. With no cancellation summary the loop body never runs.
    while(resumoCancTEF != null && formasTEFItr.hasNext()){
      ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF.get(formasTEFItr.next()); 
      mergeFormaTEFFormaCancelamentoTEF(resumoTEF,resumoCancTEF,lbCancelamento,(!formasTEFItr.hasNext()));
    }
    
    // The cancellation summary gets its own row only if details remain in it after the merges
    // above.
    if(resumoCancTEF != null && resumoCancTEF.getDetalhes().hasMoreElements()){
      resumosRec.add(resumoCancTEF);
    }
    
    formasTEFItr = mapFormasTEF.keySet().iterator();
    
    // Merges each TEF form's offline summaries into its summary, using the relations mapping and
    // the lbOffline label. Every key of mapFormasTEF has a list and a mapping, because both were
    // created for every FormaTEF.
    while(formasTEFItr.hasNext()){
      String key =  (String) formasTEFItr.next();
      ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF.get(key);
      List resumosOff = (List) mapFormasTEFOffline.get(key);
      Map mapRelations = (Map) mapFormasTEFRelations.get(key);
      mergeFormaTEFFormaOffline(resumoTEF,resumosOff,mapRelations,lbOffline);
    }
    
    formasTEFItr = mapFormasTEF.keySet().iterator();
    
    // TEF summaries are appended after ordinary forms and the cancellation row, so they print
    // last; their relative order follows HashMap iteration.
    while(formasTEFItr.hasNext()){
      resumosRec.add(mapFormasTEF.get(formasTEFItr.next()));
    }
    
    ArrayList linhasDecorativas = new ArrayList();
    
    // Grand client total of the movement table. Cancellation rows in the TEF branch subtract from
    // it.
    int quantidadeTotalClientes = 0;
		CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();

    for(int r = 0;r<resumosRec.size();r++) {
      ResumoRecebimentos resumo = (ResumoRecebimentos)resumosRec.get(r);
      
      CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro resumo.forma = \""+resumo.getFormaRecebimento()+"\"");
      // Every summary's full value enters the grand total, including TEF and cancellation
      // summaries and summaries that end up printing no row.
      totalMovimentoDia = totalMovimentoDia.add(resumo.getValorRecebimentos());
      
      boolean formaAtualBorderavel = false;
      
      // When the form is borderable, its period total is stored for the closing balance, where it
      // is added to the opening balance of the same form.
      for(int i=0;i<ctesFormasBorderaveis.length;i++){
        if(ctesFormasBorderaveis[i].getCodigo().equals(resumo.getFormaRecebimento())){
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Adicionando entrada na hashtable]");
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [\""+resumo.getFormaRecebimento()+"\" -> \""+resumo.getValorRecebimentos()+"\"]");
          valoresMovtoDia.put(resumo.getFormaRecebimento(), resumo.getValorRecebimentos());
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() -> MOv dia [\""+resumo.getFormaRecebimento()+"\" -> \""+ resumo.getQtdeClientes()+"\"]");
          formaAtualBorderavel = true;
        }   
      }

        ArrayList detalhes = new ArrayList();
        DetalheResumoRecebimento det;
        // Details whose value equals zero are dropped, so they print no row and count no clients.
        Enumeration dets = resumo.getDetalhes();

         while(dets.hasMoreElements()){
          det = (DetalheResumoRecebimento) dets.nextElement();
          
          if(!det.getValorRecebimentos().equals(CSIBigDecimal.getZero())){
            detalhes.add(det);
          }
        }
        
        // Non-TEF branch: a form that is not a key of mapFormasTEF prints under its own
        // description, with one row per plan.
        if(!mapFormasTEF.containsKey(resumo.getFormaRecebimento())){
          
          
            String descForma = "";
            // Fase 1. Busca descrição da forma de recebimento em cache ou no cadastro.
              try {
                // The description is read from the cadastro only once per form code and then
                // reused from the cache. An unknown form falls back to a localized label followed
                // by the code in parentheses, e.g. "<label>(42)".
                if(descsFormas.get(resumo.getFormaRecebimento()) == null) {
					descForma = getFormasRecebimento( Integer.parseInt(resumo.getFormaRecebimento().trim()) ).getDescricao();
                  descsFormas.put(resumo.getFormaRecebimento(), descForma);
                  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Não tinha na CACHE]");
                } else {
                  descForma = (String) descsFormas.get( resumo.getFormaRecebimento() );
                  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Tinha na CACHE]");
                }
              }
              catch (ExcecaoObjetoInexistente e2) {
                descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + resumo.getFormaRecebimento() + ")";
              }        
          // With two or more details, the sorted details each get a row. Only the first row shows
          // the form description; later rows get a same-length string from
          // StringUtil.completeStringCHAR so the plan names line up, e.g. "Cartão(Plano A)"
          // followed by a six-character filler and "(Plano B)".
          if(detalhes.size() >= 2) {
                    // ordena detalhe por plano
                    Object[] detalhesOrdenados = detalhes.toArray();

                    Arrays.sort(detalhesOrdenados,comparadorDetalhesResumoRecebimento);

                // Objeto para armazenar cada "detalhe" da lista.
                DetalheResumoRecebimento detalhe;
                
                    // Client and value subtotals for this form; both cover only the nonzero
                    // details that were kept.
                    int qtdClientesSubTotal = 0;
                    // Percorrer os detalhes.
                    int quantDet = detalhes.size();
					CSIBigDecimal totalForma = CSIBigDecimal.ZERO;
                    for(int i = 0; i < quantDet; i++){
                      
					  detalhe = (DetalheResumoRecebimento) detalhesOrdenados[i];

                      String descPlano = "";
                        try {
                          // Fase 1. Buscar descrição do plano de pagamento.
                          descPlano = getPlanoPagamento( Integer.parseInt(detalhe.getPlano().trim()) ).getNome();
                        }
                        catch (ExcecaoObjetoInexistente e2) {
                          // An unknown plan falls back to a localized label followed by the plan
                          // code in parentheses, the same way as forms.
                          descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010",locale) + "(" + detalhe.getPlano() + ")";
                        }
						// Montar linha do detalhe atual.
						String[] linha = new String[3];
						
                        if(i==0) {
                          linha[0] = descForma;
                        } else {
                          linha[0] = StringUtil.completeStringCHAR("",descForma.length());
                        }
                            
                        linha[0] += "("+descPlano+")";
                        
                        linha[1] = detalhe.getQtdeClientes()+"";
						qtdClientesSubTotal += detalhe.getQtdeClientes();
						// A detail with zero clients still prints; the case is only logged.
						if(detalhe.getQtdeClientes() == 0) {
						  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro [detalhe '"+descPlano+"']");
							CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro [detalhe com quantidade de clientes igual a 0]");
						}
						quantidadeTotalClientes += detalhe.getQtdeClientes();
						
						// Values are formatted with the session's internationalization settings,
						// so separators follow the user's locale.
						linha[2] = paramInter.numeroToString(detalhe.getValorRecebimentos());
						
                        // Adicionar linha do detalhe à tabela.
                        linhasTbMovtoDia.add(linha);

                          CSIDebug.println("NAO TEF > 2- linha: "+linha[0] +"cont R: "+r  );
                          totalForma = totalForma.add(detalhe.getValorRecebimentos());
                    }
                    // Agora adicionar linha do subtotal referente a uma forma de recebimento.
                    String[] linhaSubTotal = new String[] {
						tabTotal+lbSubTotal+" "+descForma,
						qtdClientesSubTotal+"",
						paramInter.numeroToString(totalForma)
                    };
                      CSIDebug.println("NAO TEF > subtotal 2- linha: "+linhaSubTotal[0] +"cont R: "+r  );
					// Subtotal row: indented label plus the form description, the summed client
					// count and the summed value of the printed details.
					linhasTbMovtoDia.add(linhaSubTotal);
                    
                    // For borderable forms, the printed client subtotal is recorded in
                    // hashFormaQtde as a CSIBigDecimal.
                    if(formaAtualBorderavel){
                      hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(qtdClientesSubTotal+""));
                    }
                    
            }else{
              // só se for 1 linha
              if(detalhes.size() > 0) {
                  // With a single nonzero detail, one row shows the description only, without the
                  // plan. A form whose details are all zero prints nothing, though its value was
                  // already added to totalMovimentoDia.
                  DetalheResumoRecebimento det2 = (DetalheResumoRecebimento) detalhes.get(0);
  				// Montar linha do detalhe atual.
  				String[] linha = new String[3];
  				linha[0] = descForma;
  				linha[1] = det2.getQtdeClientes()+"";

  				// The value column takes the summary's total rather than the detail's own value.
  				linha[2] = paramInter.numeroToString(resumo.getValorRecebimentos());
                    CSIDebug.println("NAO TEF < 2- linha: "+linha[0] +"cont R: "+r  );
                    quantidadeTotalClientes += det2.getQtdeClientes();
                  linhasTbMovtoDia.add(linha);
                  
                  if(formaAtualBorderavel){
                    hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(det2.getQtdeClientes()+""));
                  }
              }
            }
        }else{
          
          // forma TEF
            if(detalhes.size() >= 2) {
  
              // TEF branch with two or more details: the sorted details are grouped by
              // getDetForma(). The groups come out in HashMap order, while each group keeps the
              // sorted order inside it.
              Object[] detalhesOrdenados = detalhes.toArray();
  
              Arrays.sort(detalhesOrdenados,comparadorDetalhesResumoRecebimento);
  
              // Percorrer os detalhes.
              int quantDet = detalhes.size();
              
              // Agrupa os detalhes pela forma detalhada
              HashMap detSaldosSeparados = new HashMap();
              String key;
              int i;
              for(i = 0; i < quantDet; i++){
                det = ((DetalheResumoRecebimento) detalhesOrdenados[i]);
                key = det.getDetForma();
                if(detSaldosSeparados.get(key) == null){
                  ArrayList a = new ArrayList();
                  a.add(det);
                  detSaldosSeparados.put(key,a);
                }else{
                  ArrayList a = (ArrayList) detSaldosSeparados.get(key);
                  a.add(det);
                }
              }
              
              Iterator itKeys = detSaldosSeparados.keySet().iterator();
              
              while(itKeys.hasNext()){
                // Per-group accumulators, reset for each detailed form.
                CSIBigDecimal totalDet = CSIBigDecimal.ZERO;    
                CSIBigDecimal decimal = CSIBigDecimal.ZERO;
                String detForma = "";
                int qtdClientesSubTotal = 0;
                  
                key = (String)itKeys.next();
                
                ArrayList listaDets = (ArrayList)detSaldosSeparados.get(key); // Vem da logica acima onde eh mapeado o detalhamento
                
                int qtdeDets = listaDets.size();
                
                for(i = 0; i < qtdeDets; i++){
                  
                  det = (DetalheResumoRecebimento) listaDets.get(i);

                  
                  // Montar linha do detalhe atual.
                  String[] linha = new String[3];
                  // Rows are labelled with the detail's own form text, not the cadastro
                  // description, since a TEF summary can carry merged offline and cancellation
                  // details.
                  detForma = det.getDetForma();
                  String detPlano = det.getDetPlano();
                  if(detPlano != null){
                    detPlano = detPlano.trim();
                  }
                  String descPlano = "";
                    try {
                      // Fase 1. Buscar descrição do plano de pagamento.
                      descPlano = getPlanoPagamento( Integer.parseInt(det.getPlano().trim()) ).getNome();
                    }
                    catch (ExcecaoObjetoInexistente e2) {
                      descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010",locale) + "(" + det.getPlano() + ")";
                    }
                  CSIBigDecimal valorDetalhamento = det.getValorRecebimentos();
                  // The parcelas suffix is added to ordinary plan texts only. Leaving the offline
                  // and cancellation labels untouched keeps the lbCancelamento comparison below
                  // working.
                  if(!(lbOffline.equals(detPlano)) && !(lbCancelamento.equals(detPlano))) {
                    detPlano += " "+lbParcelas;
                  } 

                  if(i==0) {
                    linha[0] = detForma;           
                  } else {
                    linha[0] = StringUtil.completeStringCHAR("",detForma.length());
                  }
                      
                  linha[0] += "("+descPlano+") "+detPlano;

                  linha[1] = det.getQtdeClientes()+"";
                  // Cancellation rows reduce both the subtotal and the grand client count. For
                  // example, 10 sales clients and 2 cancellation clients give a subtotal of 8.
                  if(lbCancelamento.equals(detPlano)){
                       qtdClientesSubTotal -=  det.getQtdeClientes();
                       quantidadeTotalClientes -= det.getQtdeClientes();
                  }else{
                    qtdClientesSubTotal += det.getQtdeClientes();
                    quantidadeTotalClientes += det.getQtdeClientes();
                  }
                  linha[2] = paramInter.numeroToString(valorDetalhamento);
                  
                  // Adicionar linha do detalhe à tabela.
                  linhasTbMovtoDia.add(linha);
                   
                  // Values are summed as stored, so any negative sign on cancellation amounts must
                  // already be in the detail's value.
                  totalDet = totalDet.add(valorDetalhamento);

                }
                // A subtotal row is printed only when the group has more than one row; a
                // single-row group already shows its own total.
                if(qtdeDets > 1) {
                  // Agora adicionar linha do subtotal referente a uma forma de recebimento.
                  String[] linhaSubTotal = new String[] {
                    tabTotal+lbSubTotal+" "+detForma,
                    qtdClientesSubTotal+"",
                    paramInter.numeroToString(totalDet)
      
                  };
                  CSIDebug.println("TEF > subtotal- linha: "+tabTotal+lbSubTotal+" "+detForma +"cont R: "+r  );

                  linhasTbMovtoDia.add(linhaSubTotal);
                }
                
                
                // Written under the TEF form's code, so each group in turn replaces the count
                // stored by the previous group.
                if(formaAtualBorderavel){
                  hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(qtdClientesSubTotal+""));
                }
              }     
            }
            else {
                DetalheResumoRecebimento detalhe;
  
                // Single TEF detail: an offline detail reads "<detForma> <offline label>". Any
                // other detail gets the plan name, the plan text and the parcelas label. The value
                // again comes from the summary's total.
                if(detalhes.size() > 0)
                {
                  detalhe = (DetalheResumoRecebimento) detalhes.iterator().next();
  
                  // Montar linha do detalhe atual.
                  String[] linha = new String[3];
                  String detForma = detalhe.getDetForma();
                    String descPlano = "";
                      try {
                        // Fase 1. Buscar descrição do plano de pagamento.
                        descPlano = getPlanoPagamento( Integer.parseInt(detalhe.getPlano().trim()) ).getNome();
                      }
                      catch (ExcecaoObjetoInexistente e2) {
                        descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010",locale) + "(" + detalhe.getPlano() + ")";
                      }    
                    String detPlano = detalhe.getDetPlano();
                    if(lbOffline.equals(detPlano)) {
                      linha[0] = detForma+" "+lbOffline;
                    } else {
                      linha[0] = detForma+" (" + descPlano + ") " + detPlano + " "+lbParcelas;
                    }
  
                    linha[1] = detalhe.getQtdeClientes()+"";
    
  
                    linha[2] = paramInter.numeroToString(resumo.getValorRecebimentos());
                  
                    CSIDebug.println("TEF - linha: "+linha[0] +"cont R: "+r  );
                    // Adicionar linha do detalhe à tabela.
                    linhasTbMovtoDia.add(linha);
                    quantidadeTotalClientes += detalhe.getQtdeClientes();
                    
                  if(formaAtualBorderavel){
                    hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(detalhe.getQtdeClientes()+""));
                  }
                }
            }
        }
    }
    

    // Fase 2. Agora criar tabela para alimentar a section "Movimento do Dia". 
    linhasTbMovtoDia.add(new String[] {tabTotal+lbTotal, quantidadeTotalClientes+"", paramInter.numeroToString(totalMovimentoDia)});
    // The header, detail, subtotal and total rows are copied into an Object[][] because
    // report.setElement takes the table data in that form.
    Object[][] valoresTbMovtoDia = new Object[linhasTbMovtoDia.size()][];
    for(int i = 0; i < linhasTbMovtoDia.size(); i++)
      valoresTbMovtoDia[i] = (String[]) linhasTbMovtoDia.get(i);
    //##################################################################################################################
	//##################################################################################################################
	// Coletar os saldos do período para a primeira parte.
	
	  String[] codigosFormasBorderaveis = new String[ctesFormasBorderaveis.length];

	  // Codes of the borderable forms, used to create one opening balance per form and store.
	  for(int i = 0; i<ctesFormasBorderaveis.length;i++) codigosFormasBorderaveis[i] = ctesFormasBorderaveis[i].getCodigo();

		ArrayList formasSaldoInicial = new ArrayList();
  	// For each store, an opening balance is created at dataInicial for every borderable form,
  	// starting from zero. getSaldoRemanescente() of the result is shown as the opening value, and
  	// mergeFormasSaldoInicial combines the per-store lists into formasSaldoInicial.
  	for(int c = 0; c < codLojas.length; c++){
		  String codLoja = codLojas[c];
		  try {
        ArrayList formasSaldoInicialParciais = new ArrayList();
        for(int i = 0; i < codigosFormasBorderaveis.length; i++) {
  			SaldoMovimento saldo = SpManutencaoSaldo.getMyInstance().criarNovoSaldoFinanceiro(dataInicial, codLoja, codigosFormasBorderaveis[i], CSIBigDecimal.getZero());
  			formasSaldoInicialParciais.add(saldo);
        }
	      mergeFormasSaldoInicial(formasSaldoInicial, formasSaldoInicialParciais);
  	  }
  	  catch (ExcecaoErroCAD e3) {
  		CSIDebug.println(e3);
  		throw e3;
  	  }

		}
  //	Em "formasSaldoInicial" fica a lista de saldos para todas as formas borderaveis
  
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro-># de formas borderaveis->"+formasSaldoInicial.size());
  
    ArrayList linhasTbSaldoInicial = new ArrayList(formasSaldoInicial.size()+2); 
    CSIBigDecimal totalSaldoInicial = CSIBigDecimal.getZero();
	linhasTbSaldoInicial.add(new String[] {lbTipoRecebimento, lbQtde, lbValor});
    
    CSIBigDecimal quantidadeTotal = CSIBigDecimal.ZERO;
	
	Hashtable hashFormaQtdeSaldoInicial = new Hashtable();

	try {
  	  // Counts movements still in NAO_DEPOSITADO or EM_TRANSITO up to the day before the period
  	  // starts. In each result line, element 0 is the form code and element 5 the client count,
  	  // which must be a CSIBigDecimal for the casts below.
  	  ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas, new String[]{"NAO_DEPOSITADO","EM_TRANSITO"}, dataInicial.subtraiDias(1));
  	  QueryLineLigth linha;
  	  String key;
  	  int qtdeLinhas = resultQtdes.getQtdeLines();
	  
	  CSIDebug.println("SpGeradorConsulta::geraConsultaSaldoFinanceiro->SI-COUNT-qtdeLinhas="+qtdeLinhas);
  	  
  	  for(int i = 0; i < qtdeLinhas; i++){
  		linha = resultQtdes.getLine(i);
		// elemento 0 = codForma
          key = linha.getElemento(0)+"";
		CSIDebug.println("SpGeradorConsulta::geraConsultaSaldoFinanceiro->(SI-COUNT)key="+key+" QTDE="+linha.getElemento(5));
          // Several lines can share a form code, e.g. one per store, and their counts are summed:
          // 3 and 4 for form "5" give 7.
          if(hashFormaQtdeSaldoInicial.get(key) == null){
  	  	  	hashFormaQtdeSaldoInicial.put(key, linha.getElemento(5));
      	  }else{
      		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoInicial.get(key);
			// elemento 5 = quantidade de clientes
	  		qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
      		hashFormaQtdeSaldoInicial.put(key, qtde);
      	  }
      } 
	}catch(ExcecaoObjetoInexistente e){
	// No matching movements is not an error; every form then shows zero clients in the opening
	// table.
	CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
    }

      // One opening-balance row per merged form, with description, client count and remaining
      // balance; the same description caching as in the movement section applies.
      Iterator it2 = formasSaldoInicial.iterator();
      while(it2.hasNext()){
        SaldoMovimento saldo = (SaldoMovimento)it2.next();
        String valor = paramInter.numeroToString(saldo.getSaldoRemanescente());
        saldo.getCodigoForma();
        CSIDebug.println("SpConsultasBordero::buscaSaldoFinanceiro-> saldo inicial Forma: " + saldo.getCodigoForma() + " Clientes: " + quantidadeTotal);
		String descForma = "";

		CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->forma="+saldo.getCodigoForma()+"saldoReman="+saldo.getSaldoRemanescente());
              if(descsFormas.get(saldo.getCodigoForma()) == null) {
                try {
                  descForma = getFormasRecebimento( Integer.parseInt(saldo.getCodigoForma().trim()) ).getDescricao();
                  descsFormas.put(saldo.getCodigoForma(), descForma);
                  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Não tinha na CACHE->descForma->"+descForma);
                }
                catch (ExcecaoObjetoInexistente e2) {
                  descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + saldo.getCodigoForma() + ")";
                }
              } else {
                descForma = (String) descsFormas.get( saldo.getCodigoForma() );
		      	CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->TINHA na CACHE->descForma->"+descForma);
              }
        
          	CSIBigDecimal quantidadeFormaAtual = (CSIBigDecimal) hashFormaQtdeSaldoInicial.get(saldo.getCodigoForma());
			// Nem sempre existe quantidade de saldo inicial para a forma
          	if(quantidadeFormaAtual == null) quantidadeFormaAtual = CSIBigDecimal.ZERO;
          	int quantidade = (quantidadeFormaAtual).intValue();
            linhasTbSaldoInicial.add(new String[] {descForma, quantidade+"", valor});
	  		
	  		totalSaldoInicial = totalSaldoInicial.add(saldo.getSaldoRemanescente());
	  		quantidadeTotal = quantidadeTotal.add(quantidadeFormaAtual); 
      	  	// The opening count is added to the form's entry in hashFormaQtde, or starts the entry
      	  	// when the movement section left none.
      	  	if(hashFormaQtde.get(saldo.getCodigoForma()) == null){
      	  	  	hashFormaQtde.put(saldo.getCodigoForma(), quantidadeFormaAtual);
          	  }else{
          		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde.get(saldo.getCodigoForma());
	          	qtde = qtde.add(quantidadeFormaAtual);
    	      	hashFormaQtde.put(saldo.getCodigoForma(), qtde);
        	  }
      }

    // The total row uses the summed client counts converted to int and the summed opening values.
    int quantidadeTotalSaldoInicial = quantidadeTotal.intValue();
    linhasTbSaldoInicial.add(new String[] {tabTotal+lbTotal, quantidadeTotalSaldoInicial+"", paramInter.numeroToString(totalSaldoInicial)});
    Object[][] valoresTbSaldoInicial = new Object[linhasTbSaldoInicial.size()][];
    for(int i = 0; i < linhasTbSaldoInicial.size(); i++)
      valoresTbSaldoInicial[i] = (String[]) linhasTbSaldoInicial.get(i);
	//##################################################################################################################	


	//##################################################################################################################
  
    Collection saldosBordero = new ArrayList();
    // Per-store buffer of borderô balances; it is cleared at the start of each store's pass before
    // being merged into saldosBordero.
    ArrayList saldosBordParciais = new ArrayList();
    // Form code to one SaldoMovimento whose saldo accumulates every reimbursement for that form
    // across all stores.
    HashMap saldosReembolso = new HashMap();

    for(int c = 0; c < codLojas.length; c++){


      String codLoja = codLojas[c];
      Collection saldos;
	  SaldoMovimento saldo;
      saldosBordParciais.clear();
	  try {
		try{
          // Balances from dataInicial onward. Only REEMBOLSADO and DEP_BORDERO balances whose date
          // is not before dataFinal, according to Data.antes, are kept; all other statuses are
          // ignored.
          saldos = repSaldos.buscaSaldosAPartirDaData(codLoja, dataInicial);

		  for(Iterator itSaldos = saldos.iterator(); itSaldos.hasNext();){

              saldo = (SaldoMovimento) itSaldos.next();
			
              if(saldo.getStatus().equals("REEMBOLSADO")){
				if(!saldo.getData().antes(dataFinal)){
				  // The first reimbursement seen for a form becomes the accumulator, and later
				  // ones add into it through setSaldo. This changes that SaldoMovimento object in
				  // place.
				  if(saldosReembolso.get(saldo.getCodigoForma()) == null){
					saldosReembolso.put(saldo.getCodigoForma(),saldo);
				  }else{
					SaldoMovimento saldoAntigo = (SaldoMovimento)saldosReembolso.get(saldo.getCodigoForma());
					saldoAntigo.setSaldo(saldoAntigo.getSaldo().add(saldo.getSaldo()));
				  }
				}
              } else {
                if(saldo.getStatus().equals("DEP_BORDERO")){
					if(!saldo.getData().antes(dataFinal)){
						saldosBordParciais.add(saldo);
					}
                }
			  }
		  }
  
  		  mergeBorderos(saldosBordero, saldosBordParciais);
 
		} catch (ExcecaoObjetoInexistente e4) {
		}
	}
	catch (ExcecaoErroCAD e5) {
		throw e5;
	}
	}
	//##################################################################################################################
	CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando a tabela de coleta de Valores",3);
  // Fase 3. Criar tabela para a coleta de Valores.
  ArrayList linhasTbColetaValores = new ArrayList();
  // "Coleta de Valores" is built from the borderô balances first and then the reimbursements.
  Iterator it3 = saldosBordero.iterator();
  SaldoMovimento saldo;
  CSIBigDecimal totalColetaValores = CSIBigDecimal.getZero();
    
  linhasTbColetaValores.add(new String[] {lbTipoRecebimento, lbQtde, lbValor});
  
  Hashtable valoresBorderados = new Hashtable();

	while(it3.hasNext()){
	  	saldo = (SaldoMovimento)it3.next();
		String codForma = saldo.getCodigoForma();
	  	// A borderô balance without form code or value stops the report with CONS30.
	  	if(codForma == null || saldo.getSaldo() == null){
		  throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS30","","O codForma ou valor do DadoBordero eh null."));
	  	}else{
			CSIBigDecimal valorBordero = saldo.getSaldo();
	  		CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->pegando os borderos->Forma->"+codForma,3);
	  	
      		// Borderô values are summed per form, e.g. 100 and 50 for form "3" give 150. The
      		// totals are also subtracted in the closing balance.
      		if(valoresBorderados.get(codForma) == null){
	  	  	  valoresBorderados.put(codForma, valorBordero);
      		}else{
      		  CSIBigDecimal valorTotal = (CSIBigDecimal) valoresBorderados.get(codForma);
			  valorTotal = valorTotal.add(valorBordero);
      		  valoresBorderados.put(codForma, valorTotal);
      		}
	  	}
	}
    quantidadeTotal = CSIBigDecimal.ZERO;

	
	// One collection row per borderô form. Its client count is the number of titles
	// buscaTitulosSituacao returns for each store over the period with the situation byte 2,
	// summed over the stores.
	Enumeration cod_formas = valoresBorderados.keys();
	while(cod_formas.hasMoreElements()){
	String codForma = (String)cod_formas.nextElement();
	String descForma = "";
            CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando as linhas de coleta->codForma->"+codForma,3);
            if(descsFormas.get(codForma) == null) {
              try {
                descForma = getFormasRecebimento(Integer.parseInt(codForma.trim()) ).getDescricao();
                descsFormas.put(codForma, descForma);
                CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Nao tinah na CACHE->descForma->"+descForma,3);
              }
              catch (ExcecaoObjetoInexistente e2) {
                descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + codForma + ")";
              }
            } else {
              descForma = (String) descsFormas.get(codForma);
              CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Tinha na CACHE->descForma->"+descForma,3);
            }

	  		  Collection colConf = new ArrayList();
	  		  int quantidadeAtual = 0;
      		  for(int i = 0; i < codLojas.length; i++){
	  		    try {
	  		      CSIDebug.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf.");
	  		      colConf = SpConsultasBordero.getMyInstance(null).buscaTitulosSituacao(
                    codLojas[i], /* loja */
                    codForma, /* codForma */
                    null, /* planos */
                    null, /* codClientes */
                    dataInicial, /* dataInicial */ 
                    dataFinal, /* dataFinal */
                    null,
                    null,
                    (byte) 2);
	              // A failing title query is printed and the loop goes on with the next store.
	              CSIDebug.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf. -OK OK OK");
				}catch(Exception e){
				 e.printStackTrace();
				}
	
	  		    quantidadeAtual += colConf.size();
      }
          
  			CSIBigDecimal quantidade = new CSIBigDecimal(quantidadeAtual+"");
  			quantidadeTotal = quantidadeTotal.add(quantidade);

            if(quantidade == null){
  			quantidade = CSIBigDecimal.ZERO;
            }

  			// The row value is the form's summed borderô value, and it also enters the collection
  			// total.
  			String valor = paramInter.numeroToString((CSIBigDecimal)valoresBorderados.get(codForma));
            linhasTbColetaValores.add(new String[] {descForma, quantidade.intValue()+"", valor});
            totalColetaValores = totalColetaValores.add((CSIBigDecimal)valoresBorderados.get(codForma));
      	  	// Clients of collected titles are subtracted from the form's running count in
      	  	// hashFormaQtde, or start the entry when the form has none yet.
      	  	if(hashFormaQtde.get(codForma) == null){
      	  	  	hashFormaQtde.put(codForma, quantidade);
        	  }else{
        		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde.get(codForma);
				qtde = qtde.subtract(quantidade);
        		hashFormaQtde.put(codForma, qtde);
        	  }
	  }
      
    // Procurar saldos de reembolso e adicioná-los a tabela de coleta de valores
    if(!saldosReembolso.isEmpty()) {
  		// Each reimbursement form adds a row labelled "<reembolso>(<description>)". Its client
  		// count is the number of REEMBOLSO movements in the period, summed over all stores;
  		// failing queries are printed and skipped.
  		String lbReembolso = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_009", locale);
  		Iterator itKeys = saldosReembolso.keySet().iterator();
  		SaldoMovimento saldoReembolso;
  		String codForma;
  		String descForma;
  		while(itKeys.hasNext()) {
  		  saldoReembolso = (SaldoMovimento) saldosReembolso.get(itKeys.next());//saldoReembolso e o objeto saldo preenchido com a soma dos saldos na formula
  		  descForma = "";
  		  codForma = saldoReembolso.getCodigoForma();
  		  if(descsFormas.get(codForma) == null) {
  			try {
  			  descForma = getFormasRecebimento( Integer.parseInt(codForma.trim()) ).getDescricao();
  			  descsFormas.put(codForma, descForma);
  			}
  			catch (ExcecaoObjetoInexistente e2) {
  			  descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + codForma + ")";
  			}
  		  } else {
  			descForma = (String) descsFormas.get(codForma);
  		  }
  			
  		  int quantidadeClientesAtual = 0;
      	  for(int i = 0; i < codLojas.length; i++) {
            try {
    		    Collection colRep = repMovimentos.buscaMovimentos(codLojas[i], codForma, dataInicial, dataFinal, null, null, null, new String[] {"REEMBOLSO"});
  		  	  quantidadeClientesAtual += colRep.size();
  	    	}catch(Exception e){
  			  e.printStackTrace();
  			}
  		  }
  		  // The accumulated reimbursement value enters the collection total, and its client count
  		  // enters quantidadeTotal, which was reset to zero before the borderô rows.
  		  linhasTbColetaValores.add(new String[] {lbReembolso+"("+descForma+")", quantidadeClientesAtual+"", paramInter.numeroToString(saldoReembolso.getSaldo())});
  		  totalColetaValores = totalColetaValores.add(saldoReembolso.getSaldo());
            quantidadeTotal = quantidadeTotal.add(new CSIBigDecimal(quantidadeClientesAtual+""));

          // Reimbursement clients are subtracted from the form's count in hashFormaQtde, or stored
          // as a new entry when the form had none.
          CSIBigDecimal quantClientes = (CSIBigDecimal)hashFormaQtde.get(codForma);
    	  if(quantClientes == null){
        	hashFormaQtde.put(codForma, new CSIBigDecimal(quantidadeClientesAtual+""));
    	  }else{
    		quantClientes = quantClientes.subtract(new CSIBigDecimal(quantidadeClientesAtual+""));
    		hashFormaQtde.put(codForma, quantClientes);
    	  }
  		}
    }
	  
    // Termina de montar tabela "Coleta de Valores"
    linhasTbColetaValores.add(new String[] {tabTotal+lbTotal, quantidadeTotal.intValue()+"", paramInter.numeroToString(totalColetaValores)});
    // The finished rows, total included, are copied to Object[][] for report.setElement.
    Object[][] valoresTbColetaValores = new Object[linhasTbColetaValores.size()][];
    for(int i = 0; i < linhasTbColetaValores.size(); i++)
	   valoresTbColetaValores[i] = (String[]) linhasTbColetaValores.get(i);
	//##################################################################################################################
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando a tabela de Saldo Final",3);
    // Criar tabela Saldo Final
    Iterator it4 = formasSaldoInicial.iterator();
    // Shared by the three closing-balance loops, which cover every form that has an opening
    // balance, movement or borderô value.
    String codForma;
    ArrayList linhasTbSaldoFinal = new ArrayList(formasSaldoInicial.size()+2);
    CSIBigDecimal totalSaldoFinal = CSIBigDecimal.getZero();
	CSIBigDecimal quantClientesFinal = CSIBigDecimal.getZero();
	
	Hashtable hashFormaQtdeSaldoFinal = new Hashtable(); 

	try {
  	  // Same count as for the opening balance, but up to dataFinal itself, giving the clients
  	  // still pending at the end of the period.
  	  ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas, new String[]{"NAO_DEPOSITADO","EM_TRANSITO"}, dataFinal);
  	  QueryLineLigth linha;
  	  String key;
  	  int qtdeLinhas = resultQtdes.getQtdeLines();
	    CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->SI-COUNT-qtdeLinhas="+qtdeLinhas);
  	  
  	  for(int i = 0; i < qtdeLinhas; i++){
  		linha = resultQtdes.getLine(i);
		// elemento 0 = codForma
          key = linha.getElemento(0)+"";
	    CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->(SI-COUNT)key="+key+" QTDE="+linha.getElemento(5));
          if(hashFormaQtdeSaldoFinal.get(key) == null){
  	  	  	hashFormaQtdeSaldoFinal.put(key, linha.getElemento(5));
      	  }else{
      		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoFinal.get(key);
			// elemento 5 = quantidade de clientes
	  		qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
      		hashFormaQtdeSaldoFinal.put(key, qtde);
      	  }
      } 
	}catch(ExcecaoObjetoInexistente e){
	   CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
    }

    linhasTbSaldoFinal.add(new String[] {lbTipoRecebimento, lbQtde, lbValor});
	// Closing value per opening-balance form is opening + movement − reimbursement − borderô, e.g.
	// 1000 + 300 − 50 − 200 = 1050. Each consumed entry is removed from valoresMovtoDia,
	// saldosReembolso and valoresBorderados so the later loops see only forms not handled here.
	while(it4.hasNext()){
      saldo = (SaldoMovimento) it4.next();
	  codForma = saldo.getCodigoForma();
	  
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->codForma->"+codForma,3);
	  
	  CSIBigDecimal valorInicial = saldo.getSaldoRemanescente();
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->valorInicial->"+valorInicial,3);
	  CSIBigDecimal valorMovtoDia = (CSIBigDecimal)valoresMovtoDia.get(codForma);
	  if(valorMovtoDia == null){
		valorMovtoDia = CSIBigDecimal.ZERO;
	  }
	  
      // Procura reembolso
      if(saldosReembolso.get(codForma) != null){
      	SaldoMovimento saldoReembolso = (SaldoMovimento)saldosReembolso.get(codForma);
      	if(saldoReembolso != null){
	  		// The reimbursement leaves the movement side of the sum, and removing it keeps it from
	  		// being subtracted a second time in the next loop.
	  		valorMovtoDia = valorMovtoDia.subtract(saldoReembolso.getSaldo());
	  		saldosReembolso.remove(codForma);
	  	}
      }	  
	  
	  CSIBigDecimal valorBorderado = (CSIBigDecimal)valoresBorderados.get(codForma);
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->valorBorderado->"+valorBorderado,3);
      CSIBigDecimal valor = null;

	  if(valorMovtoDia != null){
		valor = valorInicial.add(valorMovtoDia);
		valoresMovtoDia.remove(codForma);
	  }else{
	  	valor = valorInicial;
	  }
      if(valorBorderado != null){
		valor = valor.subtract(valorBorderado);
        CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro-># valoresBorderadosANTES"+valoresBorderados.size(),3);
        valoresBorderados.remove(codForma);
		CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro-># valoresBorderadosDEPOIS"+valoresBorderados.size(),3);
	  }
	  
	  
	  // Closing client counts come only from the pending-movement count at dataFinal, not from
	  // hashFormaQtde.
	  CSIBigDecimal qtdeClientes = (CSIBigDecimal)hashFormaQtdeSaldoFinal.get(codForma);
	  if(qtdeClientes == null){
		qtdeClientes = new CSIBigDecimal("0");
    	}

	  // The description is read straight from descsFormas; there is no cadastro lookup in this
	  // section.
	  linhasTbSaldoFinal.add(new String[] {(String)descsFormas.get(codForma), qtdeClientes.intValue()+"" , paramInter.numeroToString(valor)});
	  totalSaldoFinal = totalSaldoFinal.add(valor);
	  quantClientesFinal = quantClientesFinal.add(qtdeClientes);
	}
	  
	// Movement forms left over after the opening-balance loop get closing value = movement −
	// reimbursement − borderô, consuming their borderô entry so the last loop skips it.
	Enumeration keysMovto = valoresMovtoDia.keys();
	while(keysMovto.hasMoreElements()){
	  codForma = (String)keysMovto.nextElement();
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->MovtoDia->codForma->"+codForma);

      CSIBigDecimal valorMovto = (CSIBigDecimal)valoresMovtoDia.get(codForma);

      if(saldosReembolso.get(codForma) != null){
      	SaldoMovimento saldoReembolso = (SaldoMovimento)saldosReembolso.get(codForma);
      	valorMovto = valorMovto.subtract(saldoReembolso.getSaldo());
      	saldosReembolso.remove(codForma);
      }

      
      CSIBigDecimal valorBorderado = (CSIBigDecimal)valoresBorderados.get(codForma);
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->MovtoDia->valorBorderado->"+valorBorderado);
      CSIBigDecimal valor = null;

      if(valorBorderado != null){
		valor = valorMovto.subtract(valorBorderado);
        valoresBorderados.remove(codForma);
	  }else{
		valor = valorMovto;
	  }



	  CSIBigDecimal qtdeClientes = (CSIBigDecimal)hashFormaQtdeSaldoFinal.get(codForma);
	  if(qtdeClientes == null){
	    qtdeClientes = CSIBigDecimal.ZERO;
      }
	  linhasTbSaldoFinal.add(new String[] {(String)descsFormas.get(codForma), qtdeClientes.intValue()+"" , paramInter.numeroToString(valor)});


	  totalSaldoFinal = totalSaldoFinal.add(valor);
 	  quantClientesFinal = quantClientesFinal.add(qtdeClientes); 
	}
	  
	// Borderô values whose form had neither an opening balance nor a movement. The row shows the
	// value negated, e.g. 80 prints as −80, and the total falls by 80.
	Enumeration keys = valoresBorderados.keys();
	while(keys.hasMoreElements()){
	  codForma = (String)keys.nextElement();
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->valorBorderado->codForma->"+codForma);
	  CSIBigDecimal valor = (CSIBigDecimal)valoresBorderados.get(codForma);
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->ColVal->valor->"+valor,3);

	  CSIBigDecimal qtdeClientes = (CSIBigDecimal)hashFormaQtdeSaldoFinal.get(codForma);
	  if(qtdeClientes == null){
	    qtdeClientes = CSIBigDecimal.ZERO;
      }
	  // Valor borderado sem saldo nem movimento entra com o sinal invertido
	  linhasTbSaldoFinal.add(new String[] {(String)descsFormas.get(codForma), qtdeClientes.intValue()+"" , paramInter.numeroToString(valor.negative())});
	  
	  totalSaldoFinal = totalSaldoFinal.subtract(valor);
 	  quantClientesFinal = quantClientesFinal.add(qtdeClientes); 
	}

	// Closing total row: the sum of all closing values and client counts from the three loops.
	linhasTbSaldoFinal.add(new String[] {tabTotal+lbTotal, quantClientesFinal.intValue()+"", paramInter.numeroToString(totalSaldoFinal)});
	Object[][] valoresTbSaldoFinal = new Object[linhasTbSaldoFinal.size()][];
	for(int i = 0; i < linhasTbSaldoFinal.size(); i++)
	  valoresTbSaldoFinal[i] = (String[]) linhasTbSaldoFinal.get(i);
	//##################################################################################################################

	//##################################################################################################################  
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando as tabelas de título",3);
    // Fases 5. Criar arrays para títulos.
    Object[][] valoresTbTituloSaldoInicial = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_005", locale)}};
    // Each section title becomes a one-cell table, so it can be placed and moved like the data
    // tables.
    Object[][] valoresTbTituloMovtoDia = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_006", locale)}};
    Object[][] valoresTbTituloColetaValores = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_007", locale)}};
    Object[][] valoresTbTituloSaldoFinal = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_008", locale)}};
    Object[][] valoresTbTituloObservacoes = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_020", locale)}};
    // The user's observation text fills a one-cell table shown after the closing balance.
    Object[][] valoresTbObservacoes = new Object[][] {{parametros.getObservacao()}};
    
    /* Fase 6. Criando o XStyleSheet baseado no template. */
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando o XStyleSheet",3);
    XStyleSheet report = null;
    // The template path is the configured template directory plus the file name registered in
    // ConstantesConsultas.NOMES_ARQUIVOS under key 15, with ".xml" appended.
    String templatePath = ((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
  	try {
      String nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(15));
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->template=" + templatePath + File.separator + nomeArquivo + ".xml",3);
  	  InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
      report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
  	}
  	catch (FileNotFoundException e2) {
  	  CSIDebug.println(e2,3);
      // A missing template file ends the report as CONS02 wrapped in CONS29; any other read error
      // is reported the same way with a different message.
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","",e2),"CONS29","","Não foi possível localizar o arquivo de template.");
  	}
  	catch (IOException e2) {
  	  CSIDebug.println(e2,3);
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","",e2),"CONS29","","Erro no acesso ao arquivo de template.");
  	}
    
    // Alimentar elementos do XStyleSheet conforme a nomeclatura existente no template.
    try {
    // Setar elementos de label ou identificadores.
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Setando os elementos do XStyleSheet",3);
      // Element names must match the identifiers in the template; a name the template lacks makes
      // setElement fail, and that failure ends as CONS29 through the catch below.
      report.setElement("lbPeriodo", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_017", locale));
      report.setElement("dataInicial", paramInter.dataToString(dataInicial));
      report.setElement("lbA", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_018", locale));
      report.setElement("dataFinal", paramInter.dataToString(dataFinal));
      report.setElement("dataHora", paramInter.dataToString(new Data())+" - "+paramInter.horaToString(new Hora()));  
      report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
      // para os campos desejados do preview aparecer "Página (número página) de (total páginas) usar estas chaves "{P}" "{N}" 
      report.setElement("paginaAtual", "{P}");
      report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
      // The pattern placeholders {P} and {N} are replaced by the report engine with the current
      // page and the total number of pages.
      report.setElement("totalPaginas","{N}");

      report.setElement("titulo", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_001", locale));
      // Empty when the stores' days are closed, so the warning area shows nothing.
      report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);
      report.setElement("lbLojas", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_019", locale));
      // Shows the comma-joined store codes built at the start.
      report.setElement("lojas", strCodigoLojas);
      
      // Setar as tabelas.
      report.setElement("tblTituloSaldoInicial", valoresTbTituloSaldoInicial);
      // Table elements receive the Object[][] arrays built above; the first row of each data table
      // is its header.
      report.setElement("tblSaldoInicial", valoresTbSaldoInicial);
      report.setElement("tblTituloMovimentoDia", valoresTbTituloMovtoDia);
      report.setElement("tblMovimentoDia", valoresTbMovtoDia);
      report.setElement("tblTituloColetaValores", valoresTbTituloColetaValores);
      report.setElement("tblColetaValores", valoresTbColetaValores);
      report.setElement("tblTituloSaldoFinal", valoresTbTituloSaldoFinal);
      report.setElement("tblSaldoFinal", valoresTbSaldoFinal);
      report.setElement("tblTituloObservacoes", valoresTbTituloObservacoes);
      report.setElement("tblObservacoes", valoresTbObservacoes);

      //Todos os alinhamentos forem feitos neste ponto, desde que os elementos já estejam
      //carregados com o XStyleSheet por meio do método setElement no XStyleSheet.
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Formatando o campo com o label \"Valor\"");
      
      // Every table is handled the same way: fetch it, remove the element at index 4, and add it
      // back at the end, wrapped in an AttributeTableLens for data tables. This depends on the
      // template putting the ten tables one after another from index 4, in this same order. Each
      // removal then brings the next table to index 4.
      TableLens tblTemp = (TableLens)  report.getTable("tblTituloSaldoInicial");
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblSaldoInicial = (TableLens)  report.getTable("tblSaldoInicial");
    // Alignment and widths are set for columns 1 and 2, the client count and the value; column 0
    // keeps the template's settings.
    AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
  	  // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);
  	 
      tblTemp = (TableLens)  report.getTable("tblTituloMovimentoDia");
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblMovtoDia = (TableLens) report.getTable("tblMovimentoDia");
      attr = new AttributeTableLens(tblMovtoDia);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
      for(int i = 0; i <linhasDecorativas.size();i++){
        int tmp = ((Integer)linhasDecorativas.get(i)).intValue();
        attr.setRowBorder(tmp,4097);    
      }

	  // Light gray used to band the movement table's rows.
	  Color lightLightGray = new Color(228, 228, 228);

	  // Rows 0, 2, 4 and so on are shaded, header included, while the last row, the grand total,
	  // is never shaded by this loop.
	  for(int i = 0; i <tblMovtoDia.getRowCount()-1;i++){
        if(i%2 == 0)	attr.setRowBackground(i,lightLightGray);
	  }

      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);
      
      tblTemp = (TableLens)  report.getTable("tblTituloColetaValores");
  	  // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblColValores = (TableLens) report.getTable("tblColetaValores");
      // The collection table gets the same column alignment and widths as the opening table.
      attr = new AttributeTableLens(tblColValores);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);
      
      tblTemp = (TableLens)  report.getTable("tblTituloSaldoFinal");
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblSaldoFinal = (TableLens) report.getTable("tblSaldoFinal");
      // The closing table gets the same column alignment and widths as the other data tables.
      attr = new AttributeTableLens(tblSaldoFinal);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);

      TableLens tblTituloObservacoes = (TableLens)  report.getTable("tblTituloObservacoes");
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTituloObservacoes);
      // Cria atributos para a tabela.
      TableLens tblObservacoes = (TableLens) report.getTable("tblObservacoes");
      // Only column 1 gets an alignment here, since the observation table has a single text cell.
      attr = new AttributeTableLens(tblObservacoes);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);

    }
    catch(Exception e6) {
      CSIDebug.println(e6);
      // Any failure while filling or rearranging the template becomes CONS29, with the cause kept
      // inside the ExcecaoLocal.
      throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e6),"CONS29");
    }
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->FIM");
    // On success the filled and rearranged XStyleSheet is returned for rendering.
    return report;
    }
    catch (RuntimeException eNT) {
      CSIDebug.println(eNT);
			// Runtime failures from any step, such as a non-numeric code given to Integer.parseInt
			// or an unexpected element type in a cast, are reported as CONS29 with the original
			// exception attached.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS29","","",eNT),"CONS29");
    }
    
  }
  
  
}
