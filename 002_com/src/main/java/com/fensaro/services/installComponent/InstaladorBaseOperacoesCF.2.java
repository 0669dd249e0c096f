package com.fensaro.services.installComponent;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesCF extends InstaladorBaseOperacoesComponente
{
  /**
   * Installs the macro-operation states and their access limits, updating the
   * ones that already exist and including the missing ones.
   */
  public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD 
  {
     // Start marker in the debug log. The matching end marker is printed only when the method
     // returns normally.
     CSIDebug.println ("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");

     try
     {
        // Both registers are obtained before the transaction begins. A fatal error here is caught
        // by the outer handler, not by the inner one.
        CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();  
        CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();  

        try
        {
           CSIDebug.println ("PONTO1");
           // Everything from here to the commit runs in one transaction on the operations
           // database. The argument 7 is passed through as given.
           getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
           
           //Estados do PDV
           EstadoPDV estFechado     = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));   
           // estAberto is looked up with the key "FECHADO_PARCIAL", not with a key matching its
           // name. Every transition below that uses estAberto refers to that state.
           EstadoPDV estAberto      = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));   
           EstadoPDV estDisponivel  = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));   
           EstadoPDV estPausa       = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));      
           EstadoPDV estRecebimento = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));      
           EstadoPDV estConsultaDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));      
           EstadoPDV estPagamentoConta = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));      
           EstadoPDV estPagamentoContaNegociada = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));      
           EstadoPDV estTelevendas = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));      
           EstadoPDV estRecebPagConta = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));      
           EstadoPDV estRecebPagContaNg = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));      

           CSIDebug.println ("PONTO2");
           
           //Acessibilidades
           CSIBigDecimal valorLimite = new CSIBigDecimal("20000", 2);
           // The three accessibilities share one limit object. Each one is a single instance added
           // to many states, so changing it after this point affects every state that includes it.
           AcessibilidadeComLimite caixa = new AcessibilidadeComLimite("2", valorLimite);
           AcessibilidadeComLimite gerente = new AcessibilidadeComLimite("12", valorLimite);
           AcessibilidadeComLimite autorizador = new AcessibilidadeComLimite("8", valorLimite);
        
           //Macro Operacoes
           EstadoMacroOperacao estadosMacroOperacoes[] = new EstadoMacroOperacao[164];

           CSIDebug.println ("PONTO2");
// 0            
           estadosMacroOperacoes[0] = new EstadoMacroOperacao(estFechado, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("001")));
	   // Each state that needs access control receives the same three accessibilities in the same
	   // order. States assigned without these lines get none.
	   estadosMacroOperacoes[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   // true marks the transition as requiring authorization. Indices 147 to 150 keep the
	   // accessibilities but set this to false.
	   estadosMacroOperacoes[0].setPrecisaAutorizar(true);
           CSIDebug.println ("PONTO3");
// 1            
           estadosMacroOperacoes[1] = new EstadoMacroOperacao(estAberto, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("002")));
	   estadosMacroOperacoes[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[1].setPrecisaAutorizar(true);
// 6            
           estadosMacroOperacoes[6] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("007")));
	   estadosMacroOperacoes[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[6].setPrecisaAutorizar(true);
// 7            
           estadosMacroOperacoes[7] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("008")));
// 8            
           estadosMacroOperacoes[8] = new EstadoMacroOperacao(estDisponivel, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("009")));
	   estadosMacroOperacoes[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[8].setPrecisaAutorizar(true);
// 9            
           estadosMacroOperacoes[9] = new EstadoMacroOperacao(estAberto, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("010")));
	   estadosMacroOperacoes[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[9].setPrecisaAutorizar(true);
// 13      
           estadosMacroOperacoes[13] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
	   estadosMacroOperacoes[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[13].setPrecisaAutorizar(true);
// 14          
           estadosMacroOperacoes[14] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
	   estadosMacroOperacoes[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[14].setPrecisaAutorizar(true);
// 15          
           estadosMacroOperacoes[15] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("016")));
	   estadosMacroOperacoes[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[15].setPrecisaAutorizar(true);
// 16          
           estadosMacroOperacoes[16] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("017")));
	   estadosMacroOperacoes[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[16].setPrecisaAutorizar(true);
// 17          
           estadosMacroOperacoes[17] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
// 18          
           estadosMacroOperacoes[18] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("019")));
// 19          
           estadosMacroOperacoes[19] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("020")));
// 20          
           estadosMacroOperacoes[20] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("021")));
// 21         
           estadosMacroOperacoes[21] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
	   estadosMacroOperacoes[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[21].setPrecisaAutorizar(true);
// 23          
           estadosMacroOperacoes[23] = new EstadoMacroOperacao(estConsultaDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("032")));
// 25          
           estadosMacroOperacoes[25] = new EstadoMacroOperacao(estDisponivel, estConsultaDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));
// 28          
           estadosMacroOperacoes[28] = new EstadoMacroOperacao(estConsultaDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("035")));
// 31          
           estadosMacroOperacoes[31] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("039")));
	   estadosMacroOperacoes[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[31].setPrecisaAutorizar(true);
// 32          
           estadosMacroOperacoes[32] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
	   estadosMacroOperacoes[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   // From here on, several keys are reused across different origin and destination pairs. For
	   // example, "044" appears at indices 36 to 39 and at 163, once for each PDV state where it
	   // stays in place.
	   estadosMacroOperacoes[32].setPrecisaAutorizar(true);
// 33          
          estadosMacroOperacoes[33] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
// 36     
          estadosMacroOperacoes[36] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 37          
          estadosMacroOperacoes[37] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 38          
          estadosMacroOperacoes[38] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 39          
          estadosMacroOperacoes[39] = new EstadoMacroOperacao(estPausa, estPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 163          
          estadosMacroOperacoes[163] = new EstadoMacroOperacao(estConsultaDisponivel, estConsultaDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
// 46          
           estadosMacroOperacoes[46] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("047")));
	   estadosMacroOperacoes[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[46].setPrecisaAutorizar(true);
// 47          
           estadosMacroOperacoes[47] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("048")));
	   estadosMacroOperacoes[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[47].setPrecisaAutorizar(true);
// 48         
           estadosMacroOperacoes[48] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("049")));
	   estadosMacroOperacoes[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[48].setPrecisaAutorizar(true);
// 53          
          estadosMacroOperacoes[53] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
// 54          
          estadosMacroOperacoes[54] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
// 55          
          estadosMacroOperacoes[55] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
// 57          
          estadosMacroOperacoes[57] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("055")));
	   estadosMacroOperacoes[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[57].setPrecisaAutorizar(true);
// 58          
          estadosMacroOperacoes[58] = new EstadoMacroOperacao(estDisponivel, estPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("056")));
	   estadosMacroOperacoes[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[58].setPrecisaAutorizar(true);
// 59          
          estadosMacroOperacoes[59] = new EstadoMacroOperacao(estPausa, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("057")));
	   estadosMacroOperacoes[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[59].setPrecisaAutorizar(true);          
// 61          
          estadosMacroOperacoes[61] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
// 62          
          estadosMacroOperacoes[62] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
// 65          
          estadosMacroOperacoes[65] = new EstadoMacroOperacao(estAberto, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("059")));
// 66          
          estadosMacroOperacoes[66] = new EstadoMacroOperacao(estDisponivel, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("060")));
// 67          
          estadosMacroOperacoes[67] = new EstadoMacroOperacao(estAberto, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("061")));
// 68          
           estadosMacroOperacoes[68] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("062")));
	   estadosMacroOperacoes[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[68].setPrecisaAutorizar(true);
// 69          
           estadosMacroOperacoes[69] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
	   estadosMacroOperacoes[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[69].setPrecisaAutorizar(true);
// 70          
           estadosMacroOperacoes[70] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
	   estadosMacroOperacoes[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[70].setPrecisaAutorizar(true);
// 73         
           estadosMacroOperacoes[73] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("064")));
	   estadosMacroOperacoes[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[73].setPrecisaAutorizar(true);
// 75          
           estadosMacroOperacoes[75] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("067")));
	   estadosMacroOperacoes[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[75].setPrecisaAutorizar(true);
// 76           
           estadosMacroOperacoes[76] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("070")));
// 98          
           estadosMacroOperacoes[98] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
// 99          
           estadosMacroOperacoes[99] = new EstadoMacroOperacao(estConsultaDisponivel, estConsultaDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("078")));
// 101           
           estadosMacroOperacoes[101] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("079")));
// 102           
           estadosMacroOperacoes[102] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("080")));
// 103           
           estadosMacroOperacoes[103] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("081")));
// 107           
           estadosMacroOperacoes[107] = new EstadoMacroOperacao(estRecebimento, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("084")));
// 109           
           estadosMacroOperacoes[109] = new EstadoMacroOperacao(estDisponivel, estPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("086")));
	   estadosMacroOperacoes[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[109].setPrecisaAutorizar(true);
// 110           
           estadosMacroOperacoes[110] = new EstadoMacroOperacao(estPagamentoConta, estRecebPagConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("087")));
// 111           
          estadosMacroOperacoes[111] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("088")));
	   estadosMacroOperacoes[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[111].setPrecisaAutorizar(true);
// 112           
          estadosMacroOperacoes[112] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("089")));
	   estadosMacroOperacoes[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[112].setPrecisaAutorizar(true);
// 113           
          estadosMacroOperacoes[113] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("090")));
	   estadosMacroOperacoes[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[113].setPrecisaAutorizar(true);
// 114           
          estadosMacroOperacoes[114] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("091")));
	   estadosMacroOperacoes[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[114].setPrecisaAutorizar(true);
// 115           
          estadosMacroOperacoes[115] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
	   estadosMacroOperacoes[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[115].setPrecisaAutorizar(true);
// 116          
           estadosMacroOperacoes[116] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("093")));
	   estadosMacroOperacoes[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[116].setPrecisaAutorizar(true);
// 117          
           estadosMacroOperacoes[117] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("094")));
	   estadosMacroOperacoes[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[117].setPrecisaAutorizar(true);
// 118          
           estadosMacroOperacoes[118] = new EstadoMacroOperacao(estPagamentoConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
// 119          
           estadosMacroOperacoes[119] = new EstadoMacroOperacao(estDisponivel, estPagamentoContaNegociada, (MacroOperacao)cadastroEventos.busca(new ChaveString("096")));
	   estadosMacroOperacoes[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[119].setPrecisaAutorizar(true);
// 120          
          estadosMacroOperacoes[120] = new EstadoMacroOperacao(estPagamentoContaNegociada, estRecebPagContaNg, (MacroOperacao)cadastroEventos.busca(new ChaveString("097")));
// 121          
           estadosMacroOperacoes[121] = new EstadoMacroOperacao(estPagamentoContaNegociada, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
// 122          
           estadosMacroOperacoes[122] = new EstadoMacroOperacao(estDisponivel, estTelevendas, (MacroOperacao)cadastroEventos.busca(new ChaveString("098")));
	   estadosMacroOperacoes[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[122].setPrecisaAutorizar(true);
// 123          
           estadosMacroOperacoes[123] = new EstadoMacroOperacao(estTelevendas, estRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("099")));
// 124          
           estadosMacroOperacoes[124] = new EstadoMacroOperacao(estTelevendas, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
// 125          
           estadosMacroOperacoes[125] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
	   estadosMacroOperacoes[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[125].setPrecisaAutorizar(true);
// 126          
           estadosMacroOperacoes[126] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
	   estadosMacroOperacoes[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[126].setPrecisaAutorizar(true);
// 127          
           estadosMacroOperacoes[127] = new EstadoMacroOperacao(estRecebPagConta, estRecebPagConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
// 128          
           estadosMacroOperacoes[128] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));
// 129          
           estadosMacroOperacoes[129] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
	   estadosMacroOperacoes[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[129].setPrecisaAutorizar(true);
// 130          
           estadosMacroOperacoes[130] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
	   estadosMacroOperacoes[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[130].setPrecisaAutorizar(true);
// 131          
           estadosMacroOperacoes[131] = new EstadoMacroOperacao(estRecebPagContaNg, estRecebPagContaNg, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
// 132          
           estadosMacroOperacoes[132] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));
// 133          
           estadosMacroOperacoes[133] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));
// 134          
           estadosMacroOperacoes[134] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));
// 135          
           estadosMacroOperacoes[135] = new EstadoMacroOperacao(estRecebPagConta, estRecebPagConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
// 136          
           estadosMacroOperacoes[136] = new EstadoMacroOperacao(estRecebPagContaNg, estRecebPagContaNg, (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
// 137          
           estadosMacroOperacoes[137] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("102")));
// 138
           estadosMacroOperacoes[138] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
// 139  
           estadosMacroOperacoes[139] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
// 140          
           estadosMacroOperacoes[140] = new EstadoMacroOperacao(estFechado, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
// 141           
           estadosMacroOperacoes[141] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("103")));
// 142           
          estadosMacroOperacoes[142] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("104")));
   	   estadosMacroOperacoes[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[142].setPrecisaAutorizar(true);
// 143          
           estadosMacroOperacoes[143] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("105")));
	   estadosMacroOperacoes[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[143].setPrecisaAutorizar(true);
// 144           
          estadosMacroOperacoes[144] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("106")));
	   estadosMacroOperacoes[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
   	   estadosMacroOperacoes[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[144].setPrecisaAutorizar(true);
// 145           
          estadosMacroOperacoes[145] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
   	   estadosMacroOperacoes[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[145].setPrecisaAutorizar(true);
// 146          
           estadosMacroOperacoes[146] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
	   estadosMacroOperacoes[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
   	   estadosMacroOperacoes[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
 	   estadosMacroOperacoes[146].setPrecisaAutorizar(true);
// 147          
   	   estadosMacroOperacoes[147] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
   	   estadosMacroOperacoes[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
    	   // Unlike most entries that have the three accessibilities, this group, indices 147 to
    	   // 150, is registered without requiring authorization.
    	   estadosMacroOperacoes[147].setPrecisaAutorizar(false);          
// 148          
   	   estadosMacroOperacoes[148] = new EstadoMacroOperacao(estRecebPagContaNg, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
   	   estadosMacroOperacoes[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
    	   estadosMacroOperacoes[148].setPrecisaAutorizar(false);       
// 149          
   	   estadosMacroOperacoes[149] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
   	   estadosMacroOperacoes[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[149].setPrecisaAutorizar(false);
// 150          
   	   estadosMacroOperacoes[150] = new EstadoMacroOperacao(estRecebPagConta, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
   	   estadosMacroOperacoes[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
    	   estadosMacroOperacoes[150].setPrecisaAutorizar(false);
// 151 
   	   estadosMacroOperacoes[151] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("109")));
// 154
   	   estadosMacroOperacoes[154] = new EstadoMacroOperacao(estRecebimento, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("112")));
   	   estadosMacroOperacoes[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[154].setPrecisaAutorizar(true);      
// 159
           estadosMacroOperacoes[159] = new EstadoMacroOperacao(estAberto, estAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
   	   estadosMacroOperacoes[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[159].setPrecisaAutorizar(true);
// 160
           estadosMacroOperacoes[160] = new EstadoMacroOperacao(estDisponivel, estDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
   	   estadosMacroOperacoes[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(caixa);
	   estadosMacroOperacoes[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(gerente);
	   estadosMacroOperacoes[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(autorizador);
	   estadosMacroOperacoes[160].setPrecisaAutorizar(true);
           
// 162
	   estadosMacroOperacoes[162]=new EstadoMacroOperacao(estDisponivel, estFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("119")));
           
           // These variables are reused on every iteration. After a failed lookup they may still
           // hold values from a previous index, but the include branch does not read them.
           EstadoMacroOperacao estadoMacroOperacao = null;
           MacroOperacao  macroOperacao = null;

           // Existing states get their macro operation refreshed; missing ones are included
           for (int i=0; i < estadosMacroOperacoes.length; i++)
           {
	      // The array is sparse: only the indices assigned above hold a state, so every unassigned
	      // slot is null and is skipped here without touching the register.
	      if (estadosMacroOperacoes[i] != null)
              {
                 try
                 {
                    // The lookup uses the key built from the new definition. If a state with that
                    // key is already registered, the registered object is what gets saved, not the
                    // new definition. Its accessibilities and its authorization flag are therefore
                    // left as they were, and only its macro operation is reloaded.
                    estadoMacroOperacao = cadastroEstados.busca(estadosMacroOperacoes[i].getChaveEstadoMacroOperacao());   
                    // The macro operation is fetched again by the key of the one already attached
                    // to the stored state. This rebinds the stored state to the current event
                    // record under that same key; it does not switch the state to the macro
                    // operation chosen in the array.
                    macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));   
                    estadoMacroOperacao.setMacroOperacao(macroOperacao);
                    // The update runs inside the transaction opened before the lookups, so it only
                    // becomes permanent at the commit after the loop.
                    cadastroEstados.atualiza(estadoMacroOperacao);
                    // The index logged is the array slot, not the key of the state.
                    CSIDebug.println ("Alterando o estado macro operacao "+i);
                 }
                 catch(ExcecaoObjetoInexistente f)
                 {
                    // Only states whose key is not yet registered are included. These are the only
                    // ones that receive the accessibilities and the authorization flag set above.
                    cadastroEstados.inclui(estadosMacroOperacoes[i]);
                    CSIDebug.println ("Incluindo o estado macro operacao "+i);
                 }
              }
           }

	   CSIDebug.println ("\tcommitando");
	   // The commit is reached only if every lookup, update and inclusion succeeded. Any failure
	   // jumps to the handler below before this line runs.
	   getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch(Exception f)
        {
	   // Any exception raised inside the transaction block ends up here, including a failed cast
	   // or a missing PDV state or event. That covers the ones thrown while building the array as
	   // well as those thrown in the loop.
	   CSIDebug.println (f);
           // The original exception is printed but not chained. Callers only see this local
           // message, so the debug output is the only record of the actual cause.
           throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
        }
     }
     catch (ExcecaoCADFatal e)
     {
	// Fatal register errors from obtaining the registers themselves are wrapped as they are,
	// unlike the errors inside the transaction, which are replaced by a generic message.
	throw new ExcecaoErroCAD(e);
     }

     // This marker is not printed when an exception propagates.
     CSIDebug.println ("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
  }
}
