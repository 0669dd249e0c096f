package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDecorator;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.DadoResultQuery;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

   private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
   private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
   private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
   private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
   private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";



   // ************************************************************** //
   //         B U S C A  T R A N S A C O E S  P A G I N A D A S      //
   // ************************************************************** //

   //retorna o resultado da consulta de transações de pagamento
   //de maneira paginada.
   public ResultQueryComPaginacao buscaTransacoesPagamentoPaginada(Vector parametros,
      ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
         
      Data data = null;
      String codPDV = null;
      Integer numTransacao = null;
      // The store defaults to "" when position 3 is absent or null. That value is still used below
      // to pick the store's registers and to fill the store column of every line.
      String loja = "";

      Vector paramsBusca = parametros;
      // The last element of parametros is always read as the paging vector: index 1 holds the page
      // number and index 2 the page size, both Integer. It is read before the size check below, so
      // an empty vector fails here and never reaches that check.
      Vector paramPaginacao = (Vector)parametros.lastElement();
      int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
      int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

      // This check only takes effect for an empty vector, and lastElement above has already failed
      // on one. Any non-empty vector gets past it.
      if (paramsBusca.size() == 0) {
         return (new ResultQueryComPaginacao());
      }

      // Filters are positional: 0 date, 1 PDV code, 2 transaction number, 3 store. A null at a
      // position leaves that filter unset, and any other wrong type raises
      // ExcecaoParametroInvalido wrapped in ExcecaoErroCAD. The paging vector is itself the last
      // element, so it also sits in one of these positions and is checked against that position's
      // type.
      if (paramsBusca.size() >= 1) {
         if ((paramsBusca.elementAt(0)) == null) {
         }
          else if ((paramsBusca.elementAt(0)) instanceof Data) {
            data = (Data)paramsBusca.elementAt(0);
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      if (paramsBusca.size() >= 2) {
         if ((paramsBusca.elementAt(1)) == null) {
         }
         else if (paramsBusca.elementAt(1) instanceof String) {
            codPDV = (String)paramsBusca.elementAt(1);
            //se o cod PDV foi passado, faz o trim
            if (codPDV.trim().length() == 0) {
               codPDV = null;
            }
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      if (paramsBusca.size() >= 3) {
         if ((paramsBusca.elementAt(2)) == null) {
         }
         else if (paramsBusca.elementAt(2) instanceof Integer) {
            numTransacao = (Integer)paramsBusca.elementAt(2);
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      if (paramsBusca.size() >= 4) {
         if ((paramsBusca.elementAt(3)) == null) {
         }
         else if (paramsBusca.elementAt(3) instanceof String) {
            loja = (String)paramsBusca.elementAt(3);
         } else {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
         }
      }

      TLog cadTransacoes;
      CADBancoTransacoes bd = null;
      ResultQueryComPaginacao respostaBusca = null;
      try{
         cadTransacoes=getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
         bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
         respostaBusca = new ResultQueryComPaginacao();
         // The read runs inside a transaction on the store's bank object. Every failure path below
         // calls rollbackTransaction, and a failing rollback is only logged so the original error
         // still decides the outcome.
         bd.beginTransaction(6);

         //estrutura que recebe as páginas encontradas
         EstruturaPagina estruturaPagina = null;
         //filtra o resultado de acordo com o que foi passado como parâmetro
         estruturaPagina = cadTransacoes.buscaPaginadaFiltro(67,loja, data, codPDV, numTransacao,numElementos, numPagina);
         // The commit comes right after the search, so formatting errors further down leave the
         // transaction already closed.
         bd.commitTransaction();

         //insere o numero de paginas nas informações de retorno
         respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());

         //a partir dos dados encontrados, seta as informações da paginação
         //setando o numero de pagina buscada.
         respostaBusca.setNumPaginaBuscada(
            estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));

         //seta o ponto onde a consulta foi feita
         respostaBusca.setPosConsultaPagina(
            estruturaPagina.getPosElementoPagina());

         Collection collection;
         // insere os resultados da consulta
         for (int i = EstruturaPagina.PRIMEIRA_PAGINA;
               i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

            collection = estruturaPagina.getPagina(i);
            //se a pagina tiver dados, entao
            if (collection != null) {
               QueryLine linha;
               for (Iterator iterator = collection.iterator();
                     iterator.hasNext(); ) {

                  linha = new QueryLine();


                  // Each page element is cast to TransacaoPagamento, so any other type stored in a
                  // page raises ClassCastException, which none of the catches below handle.
                  TransacaoPagamento trans = (TransacaoPagamento)iterator.next();

                  DadoString dLoja = new DadoString();
                  dLoja.setValor(loja);
                  linha.adicionaColuna(dLoja);

                  DadoData dData = new DadoData();
                  dData.setValor(trans.getData());
                  linha.adicionaColuna(dData);

                  DadoInt dNumeroCupom = new DadoInt();
                  dNumeroCupom.setValor(trans.getNumeroCupom());
                  linha.adicionaColuna(dNumeroCupom);


                  // transaction->pdv
                  DadoString d = new DadoString();
                  d.setValor(trans.getNumeroPDV());
                  d.setDescricao("");
                  linha.adicionaColuna(d);

                  // transaction->codigo
                  DadoInt d2 = new DadoInt();
                  d2.setValor(trans.getNumero());
                  linha.adicionaColuna(d2);

                  DadoHora dHora = new DadoHora();
                  // The hour column is always added, even when the date is null, so every line
                  // keeps six columns that line up with the six formatting entries below.
                  if (trans.getData() != null) {
                     dHora.setValor(trans.getData().getHora());
                  }

                  linha.adicionaColuna(dHora);

                  respostaBusca.adicionaLinha(i, linha);

               }
            }
         }


         // insere os parâmetros de formatacao
         FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

         // The formatting queue must follow the column order of each line exactly: store, date,
         // coupon, PDV, transaction, hour. If you reorder the columns, reorder these entries too,
         // and do the same in the two catch blocks further down.
         ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1,
               10, "", ",", ".", 5, 6, "S",
               MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
         fila.incluiParametros(pLoja);

         ParametrosFormatacao pData = new ParametrosFormatacao(0, 1,
               15, "", ",", ".", 5, 6, "D",
               MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
         pData.setFormatoData(parametrosInt.getPadraoData());
         fila.incluiParametros(pData);

         ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1,
               30, "", ",", ".", 5, 6, "I",
               MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
         fila.incluiParametros(pNumCupom);


         // transaction->pdv
         ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1,
               30,
               "", ",", ".", 5, 6, "S",
               MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
         fila.incluiParametros(pNumPdv);

         // transaction->codigo
         ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1,
               30, "", ",", ".", 5, 6, "I",
               MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
         fila.incluiParametros(pNumTrans);

         ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1,
               10, "", ",", ".", 5, 6, "H",
               MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
         pHora.setFormatoHora(parametrosInt.getPadraoHora());
         fila.incluiParametros(pHora);

            
         // insere os parâmetros de formatação no resultado da busca
         respostaBusca.setFilaParametrosFormatacao(fila);
         respostaBusca.setParametrosFormatacao(fila);

      }catch(ExcecaoCADFatal e){
         try{
            // bd is null here if the exception came from getCadastroBancoTransacoesPorLoja itself.
            // The resulting NullPointerException is caught and logged by the inner catch.
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      }catch(ExcecaoCADTransacaoEmAndamento e){
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      }catch(ExcecaoCADOpcaoInvalida e){
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         throw new ExcecaoErroCAD(e);

      } catch(ExcecaoObjetoInexistente e) { //se nao houver dados na tabela
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         respostaBusca = new ResultQueryComPaginacao();
         FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
         try {
            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
            fila.incluiParametros(pLoja);

            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1,
                  15, "", ",", ".", 5, 6, "D",
                  MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
            pData.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(pData);

            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumCupom);


            // transaction->pdv
            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1,
                  30,
                  "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumPdv);

            // transaction->codigo
            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumTrans);

            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "H",
                  MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
            pHora.setFormatoHora(parametrosInt.getPadraoHora());
            fila.incluiParametros(pHora);

               
            // insere os parâmetros de formatação no resultado da busca
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
         } catch (Exception f){
            CSIDebug.println(f);
         }

      }catch(ExcecaoDadoInvalido e){
         CSIDebug.println(e);
         CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
         try{
            bd.rollbackTransaction();
         }catch(Exception f){
            CSIDebug.println(f);
         }
         respostaBusca = new ResultQueryComPaginacao();
         FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
         try {
            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
            fila.incluiParametros(pLoja);

            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1,
                  15, "", ",", ".", 5, 6, "D",
                  MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
            pData.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(pData);

            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumCupom);


            // transaction->pdv
            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1,
                  30,
                  "", ",", ".", 5, 6, "S",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumPdv);

            // transaction->codigo
            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1,
                  30, "", ",", ".", 5, 6, "I",
                  MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumTrans);

            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1,
                  10, "", ",", ".", 5, 6, "H",
                  MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
            pHora.setFormatoHora(parametrosInt.getPadraoHora());
            fila.incluiParametros(pHora);

               
            // insere os parâmetros de formatação no resultado da busca
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
         } catch (Exception f){
            CSIDebug.println(f);
         }

      }
      return respostaBusca;
   }


   //ResultQuery para a consulta: StatusAbertoFechadoProblema
   public ResultQuery defineResultQueryStatusAbertoFechadoProblema(
         String[] lojas,
         Data dataInicial,
         Data dataFinal,
         Collection dadosBuscados,
         int statusInt,
         ParametrosInternacionalizacao parametrosInt,
         String detalhes,
         String templateAcaoFechamentoDia,
         String templateAcaoConsistenciaVendas) {
            
      CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->INICIO");

      DadoAcao da = null;
      TransLogFechamento transLogFechamento = null;
            
      //define o parâmetro de formatação
      FilaParametrosFormatacao fila2 = new FilaParametrosFormatacao();
      // This two-column queue is shared by every nested ResultQuery built for status 3.
      try {
         //Acao
         ParametrosFormatacao pfAcao = new ParametrosFormatacao(
               1,
               1,
               20, "", ",", ".",
               5,
               6,
               "A", "", false);
         fila2.incluiParametros(pfAcao);
         //DetalhesAcao
         ParametrosFormatacao pfDetalhes = new ParametrosFormatacao(
               1,
               1,
               20, "", ",", ".",
               5,
               6,
               "A", "", false);
         fila2.incluiParametros(pfDetalhes);
      } catch (ExcecaoDadoInvalido e){
         CSIDebug.println(e);
      }
      //salva o código da loja atual que terá as estatísticas mostradas
      String codLoja = null;
      DadoResultQuery dRQ = new DadoResultQuery();
      ResultQuery rq = new ResultQuery();

      int tamanhoLinhaMaximoNumeroColunas = 0;

      //salva o resultado da consulta
      ResultQuery respostaBusca = new ResultQuery();
      
      //todas as linhas desta consulta (que conterá uma linha para cada loja) terá de possuir
      //o mesmo número de colunas. Para que isso ocorra sempre ( o número de dias a serem obtidos as estatísticas pode variar
      //a critério do usuário) salvo as linhas montadas (ainda incompletas) nesse Vector.
      //apenas depois que sei qual a linha de maior tamanho é que irei incluir as colunas necessárias
      //para as demais linhas (com menos colunas)
      Vector todasLinhas = new Vector();
      
      //o loop da data deve ser executado um dia a mais. Se a data inicial for == data final, por exemplo, é necessário
      //ir até o dia seguinte pois a condição inicial para terminar este loop não será satisfeita e nenhum dado será
      //retornado.
      dataFinal = dataFinal.somaDias(1);
      //para cada loja faz
      for (int i = 0; i < lojas.length; i++) {
         QueryLine linha = new QueryLine();
            
         codLoja = lojas[i];
         Data dataAux = dataInicial;
            
            
         //Adiciona o código da loja que será mostrado nas linhas
         DadoString loja = new DadoString();
         loja.setValor(codLoja);
         linha.adicionaColuna(loja);
            
         //varre todas as datas (dia a dia)desta determinada loja (determinada LINHA neste resultado da consulta)
         for (;
               (dataAux.antesSemHora(dataFinal) == false);
               dataAux = dataAux.somaDias(1)) {
            Iterator it = dadosBuscados.iterator();
            // A fresh decorator is created for each day, so each added column is its own object.
            // Only the first log entry that matches the store and the day is used, because of the
            // break below.
            DadoDecorator dDec = new DadoDecorator();
            while (it.hasNext()) {
               transLogFechamento = (TransLogFechamento)it.next();
                  
               //compara se a loja é a correta
               boolean lojaIgual = transLogFechamento.getCodigoLoja().equals(codLoja);
                  
               //compara se a data é a correta
               boolean dataIgual = transLogFechamento.getData().equalsSemHora(dataAux);
               if (lojaIgual && dataIgual) {
                  String status = transLogFechamento.getStatusFechamento();
                  Data dataAtual = transLogFechamento.getData();
                  String dataAtualString = parametrosInt.dataToString(dataAtual);
                  //Se o status continuar sendo "Aberto", acrescenta uma nova coluna para para a data atual com uma ação
                  if (statusInt ==
                        1) {
                     // Status strings are compared exactly and are case-sensitive. Any other
                     // status adds no column for that day, so the remaining days shift left
                     // instead of leaving a gap.
                     if (status.equals("Aberto")) {
                        String params[] = {dataAtualString, codLoja};
                        da = criarDadoAcao(dataAtualString,
                              criarAcao(templateAcaoFechamentoDia, params));
                        dDec.setDado(da);
                        dDec.setCorDestaque(1);
                        dDec.setTipoDado("A");
                        linha.adicionaColuna(dDec);
                     }
                  } else if (statusInt ==
                        2) {
                     if (status.equals("Fechado")) {
                        da = criarDadoAcao(dataAtualString, null);
                        dDec.setCorDestaque(0);
                        dDec.setDado(da);
                        dDec.setTipoDado("A");
                        linha.adicionaColuna(dDec);
                     }
                  } else if (statusInt ==
                        3) {
                     if (status.equals("Problema")) {
                        String params[] = {parametrosInt.dataToString(
                              dataAtual), codLoja};
                        da = criarDadoAcao(dataAtualString,
                              criarAcao(templateAcaoFechamentoDia, params));
                        // For Problema the cell holds a nested one-line query with two actions:
                        // the day's closing action and the sales consistency action built from the
                        // detalhes text. Both use the same date and store parameters.
                        dRQ = new DadoResultQuery();
                        rq = new ResultQuery();
                        rq.setFilaParametrosFormatacao(fila2);
                        QueryLine ql = new QueryLine();
                        ql.adicionaColuna(da);
                        DadoAcao daDetalhes = criarDadoAcao(
                              detalhes,
                              criarAcao(templateAcaoConsistenciaVendas, params));
                        ql.adicionaColuna(daDetalhes);
                        rq.adicionaLinha(ql);
                        dRQ.setValor(rq);
                        dDec.setDado(dRQ);
                        dDec.setCorDestaque(2);
                        dDec.setTipoDado("Q");
                        linha.adicionaColuna(dDec);
                     }

                  } else { //deve ocorrer um erro
                     CSIDebug.println("SPBuscaDadosGerais:defineResultQueryStatusAbertoFechadoProblema->ERRO:Parâmetro que indica tipo de consulta nao está OK.");
                  }
                     
                  
                  //modifica o tamanhoLinhaMaximoNumeroColunas toda vez que pega um número de coluna (associado a uma linha) que seja maior do que o antigo
                  //número máximo
                  if (tamanhoLinhaMaximoNumeroColunas < linha.getQtdeColunas()) {
                     tamanhoLinhaMaximoNumeroColunas = linha.getQtdeColunas();
                  }
                  break;
               }
            } //fim while que varre o dadosBuscados
         } //fim for que varre todas as datas desta loja
         //adiciono a linha criada a todasLinhas
         todasLinhas.add(linha);
            
      } //fim for que varre TODAS as lojas (TODAS as linhas)

      Iterator linhasIterator = (todasLinhas.iterator());
      //insere em cada linha o número de colunas necessárias
      //(para que todas tenham o mesmo número de colunas)
      while (linhasIterator.hasNext()) {
         QueryLine linhaAux = (QueryLine)linhasIterator.next();
         int qtdColunas = linhaAux.getQtdeColunas();
         // Padding cells are empty actions with no highlight, added until every line reaches the
         // widest line. For example, with widths 3 and 1, the shorter line gets two blanks.
         while (qtdColunas < tamanhoLinhaMaximoNumeroColunas) {
            DadoDecorator dDec = new DadoDecorator();
            da = criarDadoAcao("", null);
            dDec.setCorDestaque(0);
            dDec.setDado(da);
            dDec.setTipoDado("A");
            linhaAux.adicionaColuna(dDec);
            qtdColunas++;
         }
         //se pelo menos uma coluna de uma loja está preenchida (além da descrição da loja)
         //então esta loja é mostrada
         if(linhaAux.getQtdeColunas() > 1){
            respostaBusca.adicionaLinha(linhaAux);
         }
      }
         
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
         //Cod. a loja atual
         ParametrosFormatacao pLoja = new ParametrosFormatacao(
               1,
               1,
               20, "", ",", ".",
               5,
               6,
               "S", MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()), false);
         fila.incluiParametros(pLoja);

         // One "T" entry is added per non-store column: the width minus the store column. With a
         // width of 0 or 1, none are added.
         for (int i = 0; i < tamanhoLinhaMaximoNumeroColunas - 1; i++) {
            ParametrosFormatacao pData = new ParametrosFormatacao(
                  1,
                  1,
                  20, "", ",", ".",
                  5,
                  6,
                  "T", "", false);
                     
               
            fila.incluiParametros(pData);
         }

      } catch (ExcecaoDadoInvalido e){
         CSIDebug.println(e);
      }
         
      // insere os parâmetros de formatação no resultado da busca
      respostaBusca.setFilaParametrosFormatacao(fila);
      
      CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->FIM");
      return respostaBusca;
   }


}
