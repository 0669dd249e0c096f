package com.fensaro.services.installComponent;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDV extends InstaladorBaseOperacoesComponente
{
  /** Instala estados macro operacoes do PDV */
  public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");
    try
    {
      // Both registers are read outside the inner try, so a fatal register error here goes to the
      // outer handler with its cause intact rather than the generic message.
      CadastroEstadosMacroOperacoes cNomeEst=getConcentrador().getCadastroEstadosMacroOperacoes();
      // Every event fetched from cEv below is cast to MacroOperacao, so each code used must hold a
      // MacroOperacao.
      CadastroEventos cEv=getConcentrador().getCadastroEventos();
      // Anything thrown from here to the commit is reported as "Construcao dos estados macro
      // operacoes invalida".
      try
      {
        CSIDebug.println("PONTO1");
        // Everything up to the commit runs inside this transaction. The argument 7 is passed as
        // given.
        getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
        // Each state object is reused as the current or next state by many entries below. Changing
        // the key behind a variable changes every transition that uses it.
        EstadoPDV fechado=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
        EstadoPDV fechadoParcial=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
        EstadoPDV disponivelPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
        EstadoPDV pausa=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
        EstadoPDV vendaPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
        EstadoPDV subTotalPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
        EstadoPDV recebimentoPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
        EstadoPDV consultaDisponivelPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
        EstadoPDV consultaVenda=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
        EstadoPDV resgatePedido=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
        EstadoPDV subTotalPedidos=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
        EstadoPDV cancelamentoQualquerItem=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
        EstadoPDV preVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));
        EstadoPDV consultaPreVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));
        EstadoPDV subTotalPedidosPreVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));
        EstadoPDV cancelamentoQualquerItemPreVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));
        EstadoPDV pagamentoConta=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
        EstadoPDV pagamentoContaNegociada=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
        EstadoPDV televendaPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));
        EstadoPDV recebPagamentoConta=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
        EstadoPDV recebPagamentoContaNegoc=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));
        CSIDebug.println("PONTO2");
        // One limit object is shared by all three access entries. The same three instances are
        // then added to every entry that requires authorization.
        CSIBigDecimal limite=new CSIBigDecimal("20000",2);
        // The codes "2", "12" and "8" are used as they stand, always together and always with the
        // same limit.
        AcessibilidadeComLimite acessi=new AcessibilidadeComLimite("2",limite);
        AcessibilidadeComLimite acessi1=new AcessibilidadeComLimite("12",limite);
        AcessibilidadeComLimite acessi2=new AcessibilidadeComLimite("8",limite);

        // Size 167 gives indices 0 to 166. Every index except 104 must be assigned, because the
        // loop dereferences each element, and a null element ends in the generic "invalida"
        // exception. Index 166 is assigned out of order, among the early entries, but the loop
        // processes it last. New entries need a larger array.
        EstadoMacroOperacao[] estMacro=new EstadoMacroOperacao[167];
        CSIDebug.println("PONTO2");
        // Fecha - Abre o PDV
        estMacro[0]=new EstadoMacroOperacao(fechado, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("001")));
        // This is the pattern repeated for every entry that needs authorization: all three access
        // entries, then the flag set to true.
        estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        // This value overwrites the stored flag when the row already exists.
        estMacro[0].setPrecisaAutorizar(true);
        // Fecha parcial - Disponivel PDV
        CSIDebug.println("PONTO3");
        estMacro[1]=new EstadoMacroOperacao(fechadoParcial, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("002")));
        estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[1].setPrecisaAutorizar(true);
        // Disponivel PDV - Venda PDV
        estMacro[2]=new EstadoMacroOperacao(disponivelPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("003")));
        // Venda PDV - Venda PDV
        estMacro[3]=new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("004")));
        estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[3].setPrecisaAutorizar(true);
        // Venda PDV - Subtotal PDV
        estMacro[4]=new EstadoMacroOperacao(vendaPDV, subTotalPDV, (MacroOperacao)cEv.busca(new ChaveString("045")));
        // SubTotal PDV - Recebimento PDV
        estMacro[5]=new EstadoMacroOperacao(subTotalPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("006")));
        // Recebimento PDV - Disponivel PDV
        estMacro[6]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("007")));
        // estMacro[6] and estMacro[7] both go from recebimento to disponivel, under codes 007 and
        // 008. Only estMacro[6] requires authorization, so the flag belongs to the entry, not to
        // the pair of states.
        estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[6].setPrecisaAutorizar(true);
        // Recebimento PDV - Disponivel PDV
        estMacro[7]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("008")));
        // Disponivel PDV - Fechado Parcial
        estMacro[8]=new EstadoMacroOperacao(disponivelPDV, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("009")));
        estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[8].setPrecisaAutorizar(true);
        // Fechado parcial - Fechado
        estMacro[9]=new EstadoMacroOperacao(fechadoParcial, fechado, (MacroOperacao)cEv.busca(new ChaveString("010")));
        estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[9].setPrecisaAutorizar(true);
        // Venda PDV - Venda PDV CANCELA ITEM
        estMacro[10]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("011")));
        // Venda PDV - Disponivel PDV CANCELA VENDA
        estMacro[11]=new EstadoMacroOperacao(vendaPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("012")));
        // Subtotal PDV - Venda PDV
        estMacro[12]=new EstadoMacroOperacao(subTotalPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("013")));
        // Recebimento - Disponivel PDV cheque atende.
        estMacro[13]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("014")));
        estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[13].setPrecisaAutorizar(true);
        // Recebimento - Disponivel CHEQUE NAO ATENDIDO
        estMacro[14]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("015")));
        estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[14].setPrecisaAutorizar(true);
        //CARTAO
        // Recebimento - Disponivel cartao atende.
        estMacro[15]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("016")));
        estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[15].setPrecisaAutorizar(true);
        // Recebimento PDV - Disponivel PDV cartao NAO atende.
        estMacro[16]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("017")));
        estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[16].setPrecisaAutorizar(true);
        // Recebimento PDV - Recebimento PDV
        estMacro[17]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("018")));
        // Recebimento PDV - Disponivel PDV - MOEDA NAO ATENDE
        estMacro[18]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("019")));
        // Recebimento PDV - Disponivel PDV - MOEDA ATENDE
        estMacro[19]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("020")));
        // Recebimento PDV - Disponivel PDV - MOEDA VALOR GRANDE DEMAIS
        estMacro[20]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("021")));
        // Disponivel PDV - Disponivel PDV
        estMacro[21]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("030")));
        // Code 030 is also used by estMacro[69] and estMacro[70] for fechadoParcial and fechado,
        // and all three require authorization.
        estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[21].setPrecisaAutorizar(true);
        // Venda PDV - Venda PDV - CONSULTA PRECO
        estMacro[22]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("031")));
        estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[22].setPrecisaAutorizar(true);
        // Consulta Disponivel PDV - Disponivel PDV
        estMacro[23]=new EstadoMacroOperacao(consultaDisponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("032")));
        // Venda PDV - Venda PDV
        estMacro[24]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("033")));
        // Code 033 requires authorization here and on preVendaAtiva (estMacro[83]), but not on
        // fechado, fechadoParcial or disponivel (estMacro[43] to estMacro[45]).
        estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[24].setPrecisaAutorizar(true);
        // Disponivel PDV - Consulta Disponivel PDV
        estMacro[25]=new EstadoMacroOperacao(disponivelPDV, consultaDisponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("034")));
        // Consulta Venda - Venda PDV
        estMacro[26]=new EstadoMacroOperacao(consultaVenda, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("037")));
        // Venda PDV - Consulta Venda
        estMacro[27]=new EstadoMacroOperacao(vendaPDV, consultaVenda, (MacroOperacao)cEv.busca(new ChaveString("034")));
        // Consulta Disponivel PDV - Disponivel PDV
        estMacro[28]=new EstadoMacroOperacao(consultaDisponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("035")));
        // Consulta Venda - Venda
        estMacro[29]=new EstadoMacroOperacao(consultaVenda, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("036")));
        // Disponivel PDV - Resgate pedido
        estMacro[30]=new EstadoMacroOperacao(disponivelPDV, resgatePedido, (MacroOperacao)cEv.busca(new ChaveString("038")));
        // Recebimento PDV - Disponivel PDV CHEQUE  PEDIDO ATENDIDO
        estMacro[31]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("039")));
        estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[31].setPrecisaAutorizar(true);
        // Recebimento - Disponivel pedido CHEQUE NAO ATENDE
        estMacro[32]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("040")));
        estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[32].setPrecisaAutorizar(true);
        // Disponivel PDV - Disponivel PDV
        estMacro[33]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("043")));
        // Resgate pedido - Resgate pedido
        estMacro[34]=new EstadoMacroOperacao(resgatePedido, resgatePedido, (MacroOperacao)cEv.busca(new ChaveString("038")));
        // Resgate pedido - SubtotalPedidos
        estMacro[35]=new EstadoMacroOperacao(resgatePedido, subTotalPedidos, (MacroOperacao)cEv.busca(new ChaveString("045")));
        //Fechado - Fechado
        estMacro[36]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Aberto - Aberto
        estMacro[37]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Disponivel - Disponivel
        estMacro[38]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Pausa - Pausa
        estMacro[39]=new EstadoMacroOperacao(pausa, pausa,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Consulta disponivel - Consulta disponivel
        estMacro[166]= new EstadoMacroOperacao(consultaDisponivelPDV, consultaDisponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //SubtotalPedidos - Venda
        estMacro[40]=new EstadoMacroOperacao(subTotalPedidos, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("013")));
        //SubtotalPedidos - Recebimento
        estMacro[41]=new EstadoMacroOperacao(subTotalPedidos, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("006")));
        // Venda PDV - Venda PDV DESCONTO
        estMacro[42]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("046")));
        estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[42].setPrecisaAutorizar(true);
        //Fechado - Fechado
        estMacro[43]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("033")));
        //Aberto - Aberto
        estMacro[44]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("033")));
        //Disponivel - Disponivel
        estMacro[45]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("033")));
        // Recebimento PDV - Recebimento PDV DESCONTO DE CHEQUE
        estMacro[46]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("047")));
        estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[46].setPrecisaAutorizar(true);
        // Disponivel PDV - Disponivel PDV BAIXA CHEQUE ESPECIAL
        estMacro[47]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("048")));
        estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[47].setPrecisaAutorizar(true);
        // Recebimento PDV - Disponivel PDV - MOEDA NAO ATENDE VALOR DO SISTEMA
        estMacro[48]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("049")));
        estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[48].setPrecisaAutorizar(true);
        // Venda PDV - CancelamentoQualquerItem PDV CANCELA QUALQUER ITEM
        estMacro[49]=new EstadoMacroOperacao(vendaPDV, cancelamentoQualquerItem, (MacroOperacao)cEv.busca(new ChaveString("050")));
        // CancelamentoQualquerItem - Venda PDV
        estMacro[50]=new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("051")));
        // CancelamentoQualquerItem PDV - CancelamentoQualquerItem PDV
        estMacro[51]=new EstadoMacroOperacao(cancelamentoQualquerItem, cancelamentoQualquerItem, (MacroOperacao)cEv.busca(new ChaveString("011")));
        // CancelamentoQualquerItem PDV - Venda PDV CANCELA QUALQUER ITEM/TOTALVENDA
        estMacro[52]=new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("052")));
        //Fechado - Fechado incio de CAIXA
        estMacro[53]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("053")));
        //Aberto - Aberto fim de CAIXA
        estMacro[54]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("053")));
        //Disponivel - Disponivel sangria,enxuga e liga hay
        estMacro[55]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("053")));
        //Aberto - Aberto registra handInfo
        estMacro[56]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("054")));
        //Disponivel - Disponivel registra handInfo
        estMacro[57]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("055")));
        estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[57].setPrecisaAutorizar(true);
        //Disponivel - Pausa pausar pdv
        estMacro[58]= new EstadoMacroOperacao(disponivelPDV, pausa,(MacroOperacao)cEv.busca(new ChaveString("056")));
        estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[58].setPrecisaAutorizar(true);
        //Pausa - Disponivel
        estMacro[59]= new EstadoMacroOperacao(pausa, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("057")));
        estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[59].setPrecisaAutorizar(true);
        //Venda - Venda Customizado
        estMacro[60]= new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("058")));
        estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[60].setPrecisaAutorizar(true);
        //Fechado - Fechado Antecipa Acao CAIXA
        estMacro[61]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("043")));
        //Aberto - Aberto Antecipa Acao ABERTO
        estMacro[62]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("043")));
        //Resgate Pedido - Venda
        estMacro[63]=new EstadoMacroOperacao(resgatePedido, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("003")));
        // This uses the same macro code 003 as estMacro[2] (disponivel to venda). Only this entry,
        // which starts from resgatePedido, requires authorization.
        estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[63].setPrecisaAutorizar(true);
        //Venda - Venda cupome
        estMacro[64]= new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("038")));
        //Aberto - Disponivel registrar PDV
        estMacro[65]= new EstadoMacroOperacao(fechadoParcial, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("059")));
        //Disponivel - Aberto
        estMacro[66]= new EstadoMacroOperacao(disponivelPDV, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("060")));
        //Aberto - Fechado
        estMacro[67]= new EstadoMacroOperacao(fechadoParcial, fechado,(MacroOperacao)cEv.busca(new ChaveString("061")));
        // disponivel - disponivel
        estMacro[68]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("062")));
        estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[68].setPrecisaAutorizar(true);
        // Aberto - Aberto parametros PDV
        estMacro[69]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("030")));
        // In these comments "Aberto" names the fechadoParcial state, FECHADO_PARCIAL.
        estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[69].setPrecisaAutorizar(true);
        // FECHADO - FECHADO PARAMETROS PDV
        estMacro[70]= new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("030")));
        estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[70].setPrecisaAutorizar(true);
        // DISPONIVEL - VENDA INICIO DE VENDA DIRETA
        estMacro[71]= new EstadoMacroOperacao(disponivelPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("063")));
        // VENDA - VENDA FINALIZADORA DIRETA
        estMacro[72]= new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("065")));
        // DISPONIVEL - DISPONIVEL REFRESH
        estMacro[73]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("064")));
        estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[73].setPrecisaAutorizar(true);
        // DISPONIVEL - VENDA REVENDA PRODUTO
        estMacro[74]= new EstadoMacroOperacao(disponivelPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("066")));
        // RECEBIMENTO PDV - DISPONIVEL PDV CHEQUE ATENDE - REVENDA PRODUTO
        estMacro[75]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("067")));
        // The NAO ATENDE counterpart, estMacro[76], is built without authorization, unlike the
        // cheque entries estMacro[14] and estMacro[32].
        estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[75].setPrecisaAutorizar(true);
        // RECEBIMENTO PDV - DISPONIVEL PDV CHEQUE NAO ATENDE - REVENDA PRODUTO
        estMacro[76]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("070")));
        // Disponivel PDV - PRE VENDA ATIVA PDV(PEDIDOS)
        estMacro[77]= new EstadoMacroOperacao(disponivelPDV, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("071")));
        // Pre venda ativa PDV - Pre venda ativa PDV(PEDIDOS)
        estMacro[78]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("072")));
        estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[78].setPrecisaAutorizar(true);
        // Pre venda ativa PDV - subtotalPedidos PDV(PEDIDOS)
        estMacro[79]= new EstadoMacroOperacao(preVendaAtiva, subTotalPedidosPreVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("045")));
        // Pre venda ativa PDV - Pre venda ativa PDV CANCELA ITEM(PEDIDOS)
        estMacro[80]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("011")));
        // Pre venda ativa PDV - Disponivel PDV CANCELA VENDA(PEDIDOS)
        estMacro[81]= new EstadoMacroOperacao(preVendaAtiva, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("012")));
        // Pre Venda Ativa PDV - Pre Venda Ativa PDV CANCELA ITEM PRODUTO
        estMacro[82]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("076")));
        // Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[83]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("033")));
        estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[83].setPrecisaAutorizar(true);
        // Consulta Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[84]=new EstadoMacroOperacao(consultaPreVendaAtiva, preVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("037")));
        // Pre Venda Ativa PDV - Consulta Pre Venda Ativa PDV
        estMacro[85]=new EstadoMacroOperacao(preVendaAtiva, consultaPreVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("034")));
        // Consulta Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[86]=new EstadoMacroOperacao(consultaPreVendaAtiva, preVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("036")));
        // Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[87]=new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("044")));
        // Venda Pre Venda Ativa - Venda Pre Venda Ativa
        estMacro[88]=new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("074")));
        estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[88].setPrecisaAutorizar(true);
        // Pre venda ativa PDV(PEDIDOS) - CancelamentoQualquerItem pre venda ativa nas vendas
        estMacro[89]= new EstadoMacroOperacao(preVendaAtiva, cancelamentoQualquerItemPreVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("050")));
        // Code 050 requires authorization from preVendaAtiva, but not from vendaPDV
        // (estMacro[49]).
        estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[89].setPrecisaAutorizar(true);
        // CancelamentoQualquerItem PDV - Pre venda ativa nova venda pre venda
        estMacro[90]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("051")));
        // CancelamentoQualquerItem PDV - CancelamentoQualquerItem PDV
        estMacro[91]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, cancelamentoQualquerItemPreVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("011")));
        // CancelamentoQualquerItem PDV - Pre venda ativa PDV CANCELA QUALQUER ITEM/TOTALVENDA
        estMacro[92]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("052")));
        // Pre venda ativa PDV - Pre venda ativa PDV CANCELA NUMERO PEDIDO
        estMacro[93]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("075")));
        // Subtotal pedido pre venda ativado pdv - Pre venda ativa pdv
        estMacro[94]=new EstadoMacroOperacao(subTotalPedidosPreVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("013")));
        // Disponivel pdv - Pre venda ativa pdv Inicia pre venda por numero de pedido
        estMacro[95]=new EstadoMacroOperacao(disponivelPDV, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("073")));
        // Pre venda ativa pdv - Pre venda ativa pdv Finaliza pre venda por numero de pedido
        estMacro[96]=new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("065")));
        // SubtotalPedidosPVA - Recebimento
        estMacro[97]=new EstadoMacroOperacao(subTotalPedidosPreVendaAtiva, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("006")));
        // Recebimento - Recebimento Informar c.p.f., identidade e/ou dados de contato
        estMacro[98]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("077")));
        // Consulta Disponivel - Consulta Disponivel
        estMacro[99]=new EstadoMacroOperacao(consultaDisponivelPDV, consultaDisponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("078")));
        // Consulta Venda - Consulta Venda
        estMacro[100]=new EstadoMacroOperacao(consultaVenda, consultaVenda, (MacroOperacao)cEv.busca(new ChaveString("078")));
        // Recebimento - Recebimento - Iniciar um pagamento Moeda.
        estMacro[101]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("079")));
        // Fechado - Fechado - Ativa/Desativa/Altera status do seu modo de operacao.
        estMacro[102]=new EstadoMacroOperacao(fechado, fechado, (MacroOperacao)cEv.busca(new ChaveString("080")));
        // Aberto - Aberto - Ativa/Desativa/Altera status do seu modo de operacao.
        estMacro[103]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("081")));
        // CancelamentoQualquerItem PDV - Venda PDV CANCELA QUALQUER ITEM+PRODUTO
        estMacro[105]= new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("083")));
        // CancelamentoQualquerItem PDV - Venda PDV CANCELA QUALQUER ITEM+PRODUTO PVA
        estMacro[106]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("083")));
        // Recebimento PDV Operacao Parcial de Recebimento PDV.
        estMacro[107]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("084")));
        // Venda PDV Parametro FISCAL
        estMacro[108]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("085")));
        // Disponivel PDV Pagamento Conta
        estMacro[109]=new EstadoMacroOperacao(disponivelPDV, pagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("086")));
        // The entries into pagamentoConta, pagamentoContaNegociada (estMacro[119]) and
        // televendaPDV (estMacro[122]) require authorization. The onward transitions out of those
        // states do not.
        estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[109].setPrecisaAutorizar(true);
        // Pagamento Conta - Receber Pagamento Conta
        estMacro[110]=new EstadoMacroOperacao(pagamentoConta, recebPagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("087")));
        //Recebimento - Disponivel pedido CHEQUE PEDIDO ATENDIDO CAIXA
        estMacro[111]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("088")));
        estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[111].setPrecisaAutorizar(true);
        // Recebimento - Disponivel pedido CHEQUE NAO ATENDE CAIXA
        estMacro[112]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("089")));
        estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[112].setPrecisaAutorizar(true);
        //Recebimento PDV Cartao automatico 1 atendido
        estMacro[113]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("090")));
        estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[113].setPrecisaAutorizar(true);
        // Recebimento - Disponivel cartao automatico.
        estMacro[114]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("091")));
        estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[114].setPrecisaAutorizar(true);
        // Cartao Automatico 2 atendido.
        estMacro[115]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("092")));
        estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[115].setPrecisaAutorizar(true);
        // estMacro[116] and estMacro[117] follow the same recebimento to disponivel pattern with
        // authorization, under codes 093 and 094.
        estMacro[116]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("093")));
        estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[116].setPrecisaAutorizar(true);
        estMacro[117]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("094")));
        estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[117].setPrecisaAutorizar(true);
        //Pagamento Conta - Disponivel PDV
        estMacro[118]=new EstadoMacroOperacao(pagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("095")));
        // Disponivel pdv - Pagamento conta negociada pdv
        estMacro[119]=new EstadoMacroOperacao(disponivelPDV, pagamentoContaNegociada, (MacroOperacao)cEv.busca(new ChaveString("096")));
        estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[119].setPrecisaAutorizar(true);
        // Pagamento conta negociada pdv - Receber pagamento conta negociada pdv
        estMacro[120]=new EstadoMacroOperacao(pagamentoContaNegociada, recebPagamentoContaNegoc, (MacroOperacao)cEv.busca(new ChaveString("097")));
        // Pagamento conta negociada pdv - disponivelPdv
        estMacro[121]=new EstadoMacroOperacao(pagamentoContaNegociada, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("095")));
        // Disponivel pdv - Televenda
        estMacro[122]=new EstadoMacroOperacao(disponivelPDV, televendaPDV, (MacroOperacao)cEv.busca(new ChaveString("098")));
        estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[122].setPrecisaAutorizar(true);
        // Televenda - Recebimento pdv
        estMacro[123]=new EstadoMacroOperacao(televendaPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("099")));
        // Televenda - Disponivel pdv
        estMacro[124]=new EstadoMacroOperacao(televendaPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("095")));
        // Recebimento de pagamento de conta nao atendido - Disponivel
        estMacro[125]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("040")));
        // Code 040 is shared with estMacro[32] and estMacro[129], each from a different current
        // state, and all three require authorization.
        estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[125].setPrecisaAutorizar(true);
        // Receb. pagamento de conta - Disponivel
        estMacro[126]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("107")));
        // Code 107 is shared by estMacro[126], estMacro[130] and estMacro[145], each from a
        // different current state, and all require authorization.
        estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[126].setPrecisaAutorizar(true);
        // receb. pagamento de conata - receb. pagamento de conata
        estMacro[127]=new EstadoMacroOperacao(recebPagamentoConta, recebPagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("018")));
        // Receb. Pagam. de Conta - Disponivel
        estMacro[128]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("100")));
        // Recebimento de pagamento de conta negociada pdv nao atendido - Disponivel
        estMacro[129]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("040")));
        estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[129].setPrecisaAutorizar(true);
        // Receb. pagamento de conta negociada - Disponivel
        estMacro[130]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("107")));
        estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[130].setPrecisaAutorizar(true);
        // receb. pagamento de conata negociada - receb. pagamento de conata negociada
        estMacro[131]=new EstadoMacroOperacao(recebPagamentoContaNegoc, recebPagamentoContaNegoc, (MacroOperacao)cEv.busca(new ChaveString("018")));
        // Receb. Pagam. de Conta Negociada - Disponivel
        estMacro[132]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("100")));
        //Receb. Pgto Conta - Disponivel -> desistencia de Contas Aberto
        estMacro[133]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("101")));
        //Receb. Pgto Conta Negociada - Disponivel -> desistencia de Contas Aberto
        estMacro[134]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("101")));
        // Receb. Conta Aberta - Receb. Conta Aberta - Flash Report
        estMacro[135]= new EstadoMacroOperacao(recebPagamentoConta, recebPagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("077")));
        //Receb. Conta Negociada - Receb. Conta Negociada- Flash Report
        estMacro[136]= new EstadoMacroOperacao(recebPagamentoContaNegoc, recebPagamentoContaNegoc, (MacroOperacao)cEv.busca(new ChaveString("077")));
        //Disponivel - Disponivel Teclas.
        estMacro[137]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("102")));
        estMacro[137].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[137].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[137].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[137].setPrecisaAutorizar(true);
        //Disponivel - Disponivel timerCore.
        estMacro[138]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("999")));
        //Aberto - Aberto timerCore.
        estMacro[139]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("999")));
        //Fechado - Fechado timerCore.
        estMacro[140]= new EstadoMacroOperacao(fechado, fechado, (MacroOperacao)cEv.busca(new ChaveString("999")));
        //Disponivel - Disponivel Bridge.
        estMacro[141]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("103")));
        //Recebimento - Disponivel cheque carteira
        estMacro[142]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("104")));
        estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[142].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cheque no dizimo
        estMacro[143]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("105")));
        estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[143].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cheque a vista
        estMacro[144]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("106")));
        estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[144].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cartao emprestimo
        estMacro[145]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("107")));
        estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[145].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cartao conv
        estMacro[146]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("092")));
        // estMacro[146] has the same current state, next state and macro code 092 as
        // estMacro[115], and the same flag. The loop applies both, with this one last.
        estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[146].setPrecisaAutorizar(true);
        // Receb. Pagam. de Conta Negociada - Disponivel PDV TEF OFFLINE.
        estMacro[147]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("014")));
        // Entries 147 to 150 carry the three access entries but set the flag to false. Through the
        // loop, a new row gets the list, while an existing row keeps the list it had.
        estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        // False here also clears the flag on a stored row that had it set.
        estMacro[147].setPrecisaAutorizar(false);
        // Receb. Pagam. de Conta Negociada - Disponivel PDV SERASA OFFLINE.
        estMacro[148]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("015")));
        estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[148].setPrecisaAutorizar(false);
        //Recebimento PDV TEF OFFLINE CONTAS.
        estMacro[149]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("014")));
        estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[149].setPrecisaAutorizar(false);
        // Recebimento PDV SERASA OFFLINE CONTAS.
        estMacro[150]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("015")));
        estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[150].setPrecisaAutorizar(false);
        //Disponivel PDV - Disponivel PDV
        estMacro[151]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("109")));
        //Disponivel - Venda Informar Codigo Produro, Ext. ou Serv. p Pagamento
        estMacro[152]=new EstadoMacroOperacao(disponivelPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("110")));
        //Venda - Venda LEGENDA: "Digite o NUMMECANO p mudar moeda ou rec. outros"
        estMacro[153]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("111")));
        estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[153].setPrecisaAutorizar(true);
        // Recebimento - Disponivel LEGENDA: "Digite o NUMMECANO p continuar recebimento"
        estMacro[154]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("112")));
        estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[154].setPrecisaAutorizar(true);
        // Venda - Venda Cancelar um item antes da tecla subtotal.
        estMacro[155]= new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("113")));
        estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[155].setPrecisaAutorizar(true);
        //Disponivel - Disponivel Teclas.
        estMacro[156]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("114")));
        //Venda - Venda, Cancelar um item antes da tecla subtotal.
        estMacro[157]= new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("115")));
        estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[157].setPrecisaAutorizar(true);
        //Aberto - Disponivel PGT Conta legenda troca de operador.
        estMacro[158]= new EstadoMacroOperacao(fechadoParcial, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("116")));
        estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[158].setPrecisaAutorizar(true);
        //Aberto - Aberto Troca de lento para rapido.
        estMacro[159]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("117")));
        estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[159].setPrecisaAutorizar(true);
        //Disponivel - Disponivel Troca de lento para rapido.
        estMacro[160]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("117")));
        estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[160].setPrecisaAutorizar(true);
        //CancelamentoQualquerItem - Venda, Legenda Subtotal.
        estMacro[161]= new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("118")));
        // Disponivel - Fechado - gerencial
        estMacro[162]= new EstadoMacroOperacao(disponivelPDV, fechado, (MacroOperacao)cEv.busca(new ChaveString("119")));
        // Disponivel - Disponivel - Desativamento de HandInfo
        estMacro[163]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("997")));
        // Code 997 requires authorization on disponivel, fechadoParcial and fechado. The 999
        // entries on the same states (estMacro[138] to estMacro[140]) do not.
        estMacro[163].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[163].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[163].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[163].setPrecisaAutorizar(true);
        // Aberto - Aberto - Desativamento de HandInfo
        estMacro[164]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("997")));
        estMacro[164].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[164].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[164].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[164].setPrecisaAutorizar(true);
        // Fechado - Fechado - Desativamento de HandInfo
        estMacro[165]= new EstadoMacroOperacao(fechado, fechado, (MacroOperacao)cEv.busca(new ChaveString("997")));
        estMacro[165].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[165].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[165].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[165].setPrecisaAutorizar(true);

        // Fechado - Fechado parcial com a macro operacao de inicio de venda
        ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null, null,null,"com.fensaro.oper.pos.MicAberturaCupom");
        MacroOperacao macro = new MacroOperacao("003",elInicVenda,"Inicio de Venda");
        // These are new EstadoPDV objects keyed FECHADO and FECHADO_PARCIAL, not the instances
        // looked up at the top. Their descriptions come from the MensagensPDV keys PDV18 and
        // PDV17.
        EstadoPDV estAtual = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
        EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
        EstadoMacroOperacao estado = new EstadoMacroOperacao(estAtual,proxEst,macro);
        // The write tries an update first and falls back to insert when the register reports no
        // such object.
        try{
          cNomeEst.atualiza(estado);
        }catch(ExcecaoObjetoInexistente e){
          cNomeEst.inclui(estado);
        }
        // Both variables are reassigned on every iteration and are read only in the update path.
        EstadoMacroOperacao estadoMacroOperacao=null;
        MacroOperacao macroOperacao=null;

        // A posicao 104 nao e preenchida
        for(int i = 0; i < estMacro.length; i++)
        {
          // Index 104 is the one position never assigned. Skipping it keeps the loop from calling
          // a method on null. Using 104 for a new entry means removing this check.
          if (i!=104){
              try
            {
                // The lookup uses the key of the freshly built entry. ExcecaoObjetoInexistente
                // means the row does not exist yet, and it is inserted in the handler below.
                estadoMacroOperacao=cNomeEst.busca(estMacro[i].getChaveEstadoMacroOperacao());
                // The stored row's macro operation is replaced by the current object from the
                // events register, found by the stored macro's own key. Changes made to that macro
                // operation in the events register are carried into this row on each run.
                macroOperacao = (MacroOperacao) cEv.busca(new ChaveString(estadoMacroOperacao.getMacroOperacao().getChaveString()));
                  estadoMacroOperacao.setMacroOperacao(macroOperacao);

                    // Accessibility is copied only when the stored row did not require
                    // authorization and the built entry does. A row that already requires
                    // authorization keeps its own list even if the built list differs. A built
                    // entry with the flag false, such as estMacro[147], leaves the stored list
                    // untouched even though it carries three access entries.
                    if( (!estadoMacroOperacao.isPrecisaAutorizar()) && estMacro[i].isPrecisaAutorizar() )
                        estadoMacroOperacao.setAcessibilidadeEventos( estMacro[i].getAcessibilidadeEventos() );

                    // The flag always takes the installer's value, so a flag changed in the
                    // register is reset on every run. An accessibility list on a row that already
                    // required authorization survives the run.
                    estadoMacroOperacao.setPrecisaAutorizar( estMacro[i].isPrecisaAutorizar() );
              cNomeEst.atualiza(estadoMacroOperacao);
              // The index is logged to show which array entry was updated.
              CSIDebug.println("Alterando o estado macro operacao "+i);
            }catch(ExcecaoObjetoInexistente f)
                {
					// New rows are stored exactly as built, with their full accessibility list.
					// This includes entries 147 to 150, whose flag is false; on an update those
					// entries would not pass their list on.
					cNomeEst.inclui(estMacro[i]);
					CSIDebug.println("Incluindo o estado macro operacao "+i);
				}
          }
        }
        CSIDebug.println("\tcommitando");
        // The commit happens only after the hand-built entry and every array entry have been
        // written. Any exception before this line skips it.
        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
      }catch(Exception f)
      {
        // Any exception raised inside the inner block ends up here, so commitTransaction is never
        // reached for it.
        CSIDebug.println(f);
        // The thrown ExcecaoErroCAD carries only this fixed message; the original exception
        // appears only in the debug output above. It covers a NullPointerException from an
        // unassigned index, a ClassCastException when the event under a code is not a
        // MacroOperacao, and register errors.
        throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
      }
    }catch(ExcecaoCADFatal e)
    {
      // Only a fatal error from the two register reads before the inner try reaches this handler,
      // and it is wrapped with its cause kept.
      throw new ExcecaoErroCAD(e);
    }
    // This line is reached only when the commit succeeded.
    CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
  }
}
