package com.fensaro.services.installPDV;
import java.awt.event.KeyEvent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorConfPDV {
  
  private ConcentradorCadastrosComponente concentrador;
  private String diretorioHome;

  /**
   * Builds the main keyboard configuration for the sales-assistant ABNT2 layout. Each key is a
   * ConfTecla, and each key is bound to one or more stored macro-operation states. The result is
   * returned only after the database transaction opened below has been committed. Any ExcecaoP2k
   * raised along the way is turned into an Error instead of being returned to the caller.
   */
  public final ConfTeclado getConfTecladoABNT2AssistenteVendas() throws ExcecaoErroCAD
  {
    ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    
	// Inclui o layout e o tipo do teclado
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado ABNT2");
    
	// The array size must stay equal to the highest index used plus one, which is 90 + 1 = 91. A
	// new key needs a larger array, or the assignment throws ArrayIndexOutOfBoundsException.
	ConfTecla[] tecla = new ConfTecla[91];

  System.out.println("1 ponto");
      
	// Each key gets a numeric and an alphanumeric label, finalizer flag and code. Both views are
	// filled so the key works in either input mode.
	tecla[0]=new ConfTecla(KeyEvent.VK_ENTER);
	tecla[0].setRotuloNumerico("ENTRA");
	tecla[0].setRotuloAlfaNumerico("ENTRA");
	tecla[0].setFinalizadoraNumerico(true);
	tecla[0].setFinalizadoraAlfanumerico(true);
	tecla[0].setCodigoAlfanumerico("ENTRA");
	tecla[0].setCodigoNumerico("ENTRA");


  System.out.println("1.1 ponto");
  tecla[1]=new ConfTecla(KeyEvent.VK_ESCAPE);
	tecla[1].setRotuloNumerico("VOLTA");
	tecla[1].setRotuloAlfaNumerico("VOLTA");
  tecla[1].setFinalizadoraNumerico(true);
  tecla[1].setFinalizadoraAlfanumerico(true);
  tecla[1].setCodigoAlfanumerico("VOLTA");
  tecla[1].setCodigoNumerico("VOLTA");

  System.out.println("1.2 ponto");
  tecla[2]=new ConfTecla(KeyEvent.VK_UP);
	tecla[2].setRotuloNumerico("TOTAL");
	tecla[2].setRotuloAlfaNumerico("TOTAL");
	tecla[2].setFinalizadoraNumerico(true);
  tecla[2].setFinalizadoraAlfanumerico(true);
  tecla[2].setCodigoAlfanumerico("TOTAL");
  tecla[2].setCodigoNumerico("TOTAL");

	tecla[3]=new ConfTecla(KeyEvent.VK_F1);
	tecla[3].setRotuloNumerico("DINHEIRO");
	tecla[3].setRotuloAlfaNumerico("DINHEIRO");
	tecla[3].setFinalizadoraNumerico(true);
  tecla[3].setFinalizadoraAlfanumerico(true);
  tecla[3].setCodigoAlfanumerico("DINHEIRO");
  tecla[3].setCodigoNumerico("DINHEIRO");

  System.out.println("1.3 ponto");
  // LIMPA is not a finalizer. Pressing it does not end the current input the way ENTRA or VOLTA
  // does.
  tecla[4]=new ConfTecla(KeyEvent.VK_LEFT);
	tecla[4].setRotuloNumerico("LIMPA");
	tecla[4].setRotuloAlfaNumerico("LIMPA");
	tecla[4].setFinalizadoraNumerico(false);
	tecla[4].setFinalizadoraAlfanumerico(false);
	tecla[4].setCodigoAlfanumerico("LIMPA");
	tecla[4].setCodigoNumerico("LIMPA");

	tecla[5]=new ConfTecla(KeyEvent.VK_RIGHT);
	tecla[5].setRotuloNumerico("X");
	tecla[5].setRotuloAlfaNumerico("X");
	tecla[5].setFinalizadoraNumerico(true);
	tecla[5].setFinalizadoraAlfanumerico(true);
	tecla[5].setCodigoAlfanumerico("X");
	tecla[5].setCodigoNumerico("X");

	// Raw integer key codes are passed straight to ConfTecla. They must not clash with the
	// KeyEvent constants used by other keys.
	tecla[6]=new ConfTecla(344);
	tecla[6].setRotuloNumerico("FX");
	tecla[6].setRotuloAlfaNumerico("FX");
	tecla[6].setFinalizadoraNumerico(true);
	tecla[6].setFinalizadoraAlfanumerico(true);
	tecla[6].setCodigoAlfanumerico("FX");
	tecla[6].setCodigoNumerico("FX");

	tecla[7]=new ConfTecla(346);
	tecla[7].setRotuloNumerico("FZ");
	tecla[7].setRotuloAlfaNumerico("FZ");
	tecla[7].setFinalizadoraNumerico(true);
	tecla[7].setFinalizadoraAlfanumerico(true);
	tecla[7].setCodigoAlfanumerico("FZ");
	tecla[7].setCodigoNumerico("FZ");

  System.out.println("1.2 ponto");
  tecla[8]=new ConfTecla(321);
	tecla[8].setRotuloNumerico("REAB");
	tecla[8].setRotuloAlfaNumerico("REAB");
	tecla[8].setFinalizadoraNumerico(true);
  tecla[8].setFinalizadoraAlfanumerico(true);
  // The label is shortened to REAB, but the code stays REABERTURA. The code, not the label, is
  // what identifies the function.
  tecla[8].setCodigoAlfanumerico("REABERTURA");
  tecla[8].setCodigoNumerico("REABERTURA");

	tecla[9]=new ConfTecla(326);
	// The label keeps the accented spelling for display, while the code uses the unaccented
	// FUNCAO.
	tecla[9].setRotuloNumerico("FUNÇÃO");
	tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
	tecla[9].setFinalizadoraNumerico(true);
	tecla[9].setFinalizadoraAlfanumerico(true);
	tecla[9].setCodigoAlfanumerico("FUNCAO");
	tecla[9].setCodigoNumerico("FUNCAO");

  tecla[10]=new ConfTecla(KeyEvent.VK_F2);
	tecla[10].setRotuloNumerico("CHEQUE");
	tecla[10].setRotuloAlfaNumerico("CHEQUE");
	tecla[10].setFinalizadoraNumerico(true);
  tecla[10].setFinalizadoraAlfanumerico(true);
  tecla[10].setCodigoAlfanumerico("CHEQUE");
  tecla[10].setCodigoNumerico("CHEQUE");

  tecla[11]=new ConfTecla(KeyEvent.VK_F3);
	tecla[11].setRotuloNumerico("CH-PRE");
	tecla[11].setRotuloAlfaNumerico("CH-PRE");
  tecla[11].setFinalizadoraNumerico(true);
  tecla[11].setFinalizadoraAlfanumerico(true);
  tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
  tecla[11].setCodigoNumerico("CHEQUEPRE");

  tecla[12]=new ConfTecla(KeyEvent.VK_F6);
	tecla[12].setRotuloNumerico("CARTAO OFF-LINE");
	tecla[12].setRotuloAlfaNumerico("CARTAO OFF-LINE");
	tecla[12].setFinalizadoraNumerico(true);
  tecla[12].setFinalizadoraAlfanumerico(true);
  tecla[12].setCodigoAlfanumerico("CARTAO_OFF");
  tecla[12].setCodigoNumerico("CARTAO_OFF");

  tecla[13]=new ConfTecla(KeyEvent.VK_F7);
	tecla[13].setRotuloNumerico("PROMOCIONAL");
	tecla[13].setRotuloAlfaNumerico("PROMOCIONAL");
	tecla[13].setFinalizadoraNumerico(true);
  tecla[13].setFinalizadoraAlfanumerico(true);
  tecla[13].setCodigoAlfanumerico("PROMOCIONAL");
  tecla[13].setCodigoNumerico("PROMOCIONAL");

  tecla[14]=new ConfTecla(KeyEvent.VK_F8);
	tecla[14].setRotuloNumerico("TROCA");
	tecla[14].setRotuloAlfaNumerico("TROCA");
	tecla[14].setFinalizadoraNumerico(true);
  tecla[14].setFinalizadoraAlfanumerico(true);
  tecla[14].setCodigoAlfanumerico("TROCA");
  tecla[14].setCodigoNumerico("TROCA");

  tecla[15]=new ConfTecla(KeyEvent.VK_F12);
	tecla[15].setRotuloNumerico("VOUCHER");
	tecla[15].setRotuloAlfaNumerico("VOUCHER");
	tecla[15].setFinalizadoraNumerico(true);
  tecla[15].setFinalizadoraAlfanumerico(true);
  tecla[15].setCodigoAlfanumerico("VOUCHER");
  tecla[15].setCodigoNumerico("VOUCHER");

  tecla[16]=new ConfTecla(KeyEvent.VK_F11);
	tecla[16].setRotuloNumerico("BOLETO");
	tecla[16].setRotuloAlfaNumerico("BOLETO");
	tecla[16].setFinalizadoraNumerico(true);
  tecla[16].setFinalizadoraAlfanumerico(true);
  tecla[16].setCodigoAlfanumerico("BOLETO");
  tecla[16].setCodigoNumerico("BOLETO");

  tecla[17]=new ConfTecla(KeyEvent.VK_NUMPAD8);
	tecla[17].setRotuloNumerico("8");
	tecla[17].setRotuloAlfaNumerico("8");
	tecla[17].setFinalizadoraNumerico(false);
  tecla[17].setCodigoAlfanumerico("8");
  tecla[17].setFinalizadoraAlfanumerico(false);
  tecla[17].setCodigoNumerico("8");

  tecla[18]=new ConfTecla(KeyEvent.VK_NUMPAD2);
	tecla[18].setRotuloNumerico("2");
	tecla[18].setRotuloAlfaNumerico("2");
	tecla[18].setFinalizadoraNumerico(false);
  tecla[18].setCodigoAlfanumerico("2");
  tecla[18].setFinalizadoraAlfanumerico(false);
  tecla[18].setCodigoNumerico("2");

  tecla[19]=new ConfTecla(KeyEvent.VK_NUMPAD5);
	tecla[19].setRotuloNumerico("5");
	tecla[19].setRotuloAlfaNumerico("5");
	tecla[19].setFinalizadoraNumerico(false);
  tecla[19].setCodigoAlfanumerico("5");
  tecla[19].setFinalizadoraAlfanumerico(false);
  tecla[19].setCodigoNumerico("5");

  tecla[20]=new ConfTecla(KeyEvent.VK_NUMPAD9);
	tecla[20].setRotuloNumerico("9");
	tecla[20].setRotuloAlfaNumerico("9");
	tecla[20].setFinalizadoraNumerico(false);
  tecla[20].setCodigoAlfanumerico("9");
  tecla[20].setFinalizadoraAlfanumerico(false);
  tecla[20].setCodigoNumerico("9");

  tecla[21]=new ConfTecla(KeyEvent.VK_NUMPAD3);
	tecla[21].setRotuloNumerico("3");
	tecla[21].setRotuloAlfaNumerico("3");
	tecla[21].setFinalizadoraNumerico(false);
  tecla[21].setCodigoAlfanumerico("3");
  tecla[21].setFinalizadoraAlfanumerico(false);
  tecla[21].setCodigoNumerico("3");

  tecla[22]=new ConfTecla(KeyEvent.VK_NUMPAD6);
	tecla[22].setRotuloNumerico("6");
	tecla[22].setRotuloAlfaNumerico("6");
	tecla[22].setFinalizadoraNumerico(false);
  tecla[22].setCodigoAlfanumerico("6");
  tecla[22].setFinalizadoraAlfanumerico(false);
  tecla[22].setCodigoNumerico("6");

  tecla[23]=new ConfTecla(KeyEvent.VK_NUMPAD7);
	tecla[23].setRotuloNumerico("7");
	tecla[23].setRotuloAlfaNumerico("7");
	tecla[23].setFinalizadoraNumerico(false);
  tecla[23].setCodigoAlfanumerico("7");
  tecla[23].setFinalizadoraAlfanumerico(false);
  tecla[23].setCodigoNumerico("7");

  tecla[24]=new ConfTecla(KeyEvent.VK_NUMPAD0);
	tecla[24].setRotuloNumerico("0");
	tecla[24].setRotuloAlfaNumerico("0");
	tecla[24].setFinalizadoraNumerico(false);
  tecla[24].setCodigoAlfanumerico("0");
  tecla[24].setFinalizadoraAlfanumerico(false);
  tecla[24].setCodigoNumerico("0");

  tecla[25]=new ConfTecla(KeyEvent.VK_NUMPAD1);
	tecla[25].setRotuloNumerico("1");
	tecla[25].setRotuloAlfaNumerico("1");
	tecla[25].setFinalizadoraNumerico(false);
  tecla[25].setCodigoAlfanumerico("1");
  tecla[25].setFinalizadoraAlfanumerico(false);
  tecla[25].setCodigoNumerico("1");

  tecla[26]=new ConfTecla(KeyEvent.VK_NUMPAD4);
	tecla[26].setRotuloNumerico("4");
	tecla[26].setRotuloAlfaNumerico("4");
	tecla[26].setFinalizadoraNumerico(false);
  tecla[26].setCodigoAlfanumerico("4");
  tecla[26].setFinalizadoraAlfanumerico(false);
  tecla[26].setCodigoNumerico("4");

  tecla[27]=new ConfTecla(KeyEvent.VK_COMMA);
	tecla[27].setRotuloNumerico(",");
	tecla[27].setRotuloAlfaNumerico(",");
	tecla[27].setFinalizadoraNumerico(false);
  // The comma differs between the two modes. In numeric mode it sends "," and in alphanumeric mode
  // it sends SDECIMAL.
  tecla[27].setCodigoAlfanumerico("SDECIMAL");
  tecla[27].setFinalizadoraAlfanumerico(false);
  tecla[27].setCodigoNumerico(",");

  tecla[28]=new ConfTecla(KeyEvent.VK_BACK_SPACE);
	tecla[28].setRotuloNumerico("BS");
	tecla[28].setRotuloAlfaNumerico("BS");
	tecla[28].setFinalizadoraNumerico(false);
  tecla[28].setCodigoAlfanumerico("BS");
  tecla[28].setFinalizadoraAlfanumerico(false);
  tecla[28].setCodigoNumerico("BS");

	// This key has no labels, codes or parameters. The inclusion loop below skips index 29, so it
	// never reaches the keyboard. The letter L is configured again at index 69.
	tecla[29]=new ConfTecla(KeyEvent.VK_L);
	// Não cria parâmetros numerico ou alfanumerico
	
  tecla[30]=new ConfTecla(323);
	tecla[30].setRotuloNumerico("CONS ITEM");
	tecla[30].setRotuloAlfaNumerico("CONS ITEM");
	tecla[30].setFinalizadoraNumerico(true);
  tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
	tecla[30].setFinalizadoraAlfanumerico(true);
  tecla[30].setCodigoNumerico("CONSULTA ITEM");

  tecla[31]=new ConfTecla(KeyEvent.VK_DOWN);
	tecla[31].setRotuloNumerico("REPETE");
	tecla[31].setRotuloAlfaNumerico("REPETE");
	tecla[31].setFinalizadoraNumerico(true);
  tecla[31].setCodigoAlfanumerico("REPETE");
	tecla[31].setFinalizadoraAlfanumerico(true);
  tecla[31].setCodigoNumerico("REPETE");

  tecla[32]=new ConfTecla(322);
	tecla[32].setRotuloNumerico("CARGA ARQ");
	tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
	tecla[32].setFinalizadoraNumerico(true);
  tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
	tecla[32].setFinalizadoraAlfanumerico(true);
  tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

  tecla[33]=new ConfTecla(KeyEvent.VK_F9);
	tecla[33].setRotuloNumerico("ANTECIPADO");
	tecla[33].setRotuloAlfaNumerico("ANTECIPADO");
	tecla[33].setFinalizadoraNumerico(true);
  tecla[33].setCodigoAlfanumerico("ANTECIPADO");
	tecla[33].setFinalizadoraAlfanumerico(true);
  tecla[33].setCodigoNumerico("ANTECIPADO");

  // Tecla da função subtotal
  tecla[34]=new ConfTecla(KeyEvent.VK_UP);
	tecla[34].setRotuloNumerico("SUB-TOTAL");
	tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
	tecla[34].setFinalizadoraNumerico(true);
  tecla[34].setFinalizadoraAlfanumerico(true);
  tecla[34].setCodigoAlfanumerico("SUBTOTAL");
  tecla[34].setCodigoNumerico("SUBTOTAL");

  tecla[35]=new ConfTecla(KeyEvent.VK_F5);
	tecla[35].setRotuloNumerico("CARTAO");
	tecla[35].setRotuloAlfaNumerico("CARTAO");
	tecla[35].setFinalizadoraNumerico(true);
	tecla[35].setFinalizadoraAlfanumerico(true);
	tecla[35].setCodigoAlfanumerico("TEFCREDITO");
	tecla[35].setCodigoNumerico("TEFCREDITO");

  tecla[36]=new ConfTecla(KeyEvent.VK_F4);
	tecla[36].setRotuloNumerico("TEF");
	tecla[36].setRotuloAlfaNumerico("TEF");
	tecla[36].setFinalizadoraNumerico(true);
	tecla[36].setFinalizadoraAlfanumerico(true);
	tecla[36].setCodigoAlfanumerico("TEFDEBITO");
	tecla[36].setCodigoNumerico("TEFDEBITO");

  tecla[37]=new ConfTecla(335);
	tecla[37].setRotuloNumerico("RESG PEDIDO");
	tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
	tecla[37].setFinalizadoraNumerico(true);
  tecla[37].setFinalizadoraAlfanumerico(true);
  tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
  tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

  tecla[38]=new ConfTecla(332);
	tecla[38].setRotuloNumerico("EMITE LEITURA");
	tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
	tecla[38].setFinalizadoraNumerico(true);
  tecla[38].setFinalizadoraAlfanumerico(true);
  tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
  tecla[38].setCodigoNumerico("EMITE_LEITURA");

  tecla[39]=new ConfTecla(336);
	tecla[39].setRotuloNumerico("PAUSA PDV");
	tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
	tecla[39].setFinalizadoraNumerico(true);
  tecla[39].setFinalizadoraAlfanumerico(true);
  tecla[39].setCodigoAlfanumerico("PAUSA");
  tecla[39].setCodigoNumerico("PAUSA");

  tecla[40]=new ConfTecla(324);
	tecla[40].setRotuloNumerico("VENDA DESCONTO");
	tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
	tecla[40].setFinalizadoraNumerico(true);
  tecla[40].setFinalizadoraAlfanumerico(true);
  tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
  tecla[40].setCodigoNumerico("DESCONTO_VENDA");

  tecla[41]=new ConfTecla(331);
	tecla[41].setRotuloNumerico("CANCELA ITEM");
	tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
	tecla[41].setFinalizadoraNumerico(true);
  tecla[41].setFinalizadoraAlfanumerico(true);
  tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
  tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

  tecla[42]=new ConfTecla(339);
	tecla[42].setRotuloNumerico("SANGRIA");
	tecla[42].setRotuloAlfaNumerico("SANGRIA");
	tecla[42].setFinalizadoraNumerico(true);
  tecla[42].setFinalizadoraAlfanumerico(true);
  tecla[42].setCodigoAlfanumerico("SANGRIA");
  tecla[42].setCodigoNumerico("SANGRIA");

  tecla[43]=new ConfTecla(342);
	tecla[43].setRotuloNumerico("VENDA SECAO");
	tecla[43].setRotuloAlfaNumerico("VENDA SECAO");
	tecla[43].setFinalizadoraNumerico(true);
  tecla[43].setFinalizadoraAlfanumerico(true);
  tecla[43].setCodigoAlfanumerico("VENDA SECAO");
  tecla[43].setCodigoNumerico("VENDA SECAO");

  tecla[44]=new ConfTecla(KeyEvent.VK_2);
	tecla[44].setRotuloNumerico("2");
	tecla[44].setRotuloAlfaNumerico("2");
	tecla[44].setFinalizadoraNumerico(false);
  tecla[44].setCodigoAlfanumerico("2");
  tecla[44].setFinalizadoraAlfanumerico(false);
  tecla[44].setCodigoNumerico("2");

  tecla[45]=new ConfTecla(KeyEvent.VK_3);
	tecla[45].setRotuloNumerico("3");
	tecla[45].setRotuloAlfaNumerico("3");
	tecla[45].setFinalizadoraNumerico(false);
  tecla[45].setCodigoAlfanumerico("3");
  tecla[45].setFinalizadoraAlfanumerico(false);
  tecla[45].setCodigoNumerico("3");

  tecla[46]=new ConfTecla(KeyEvent.VK_4);
	tecla[46].setRotuloNumerico("4");
	tecla[46].setRotuloAlfaNumerico("4");
	tecla[46].setFinalizadoraNumerico(false);
  tecla[46].setCodigoAlfanumerico("4");
  tecla[46].setFinalizadoraAlfanumerico(false);
  tecla[46].setCodigoNumerico("4");

  tecla[47]=new ConfTecla(KeyEvent.VK_5);
	tecla[47].setRotuloNumerico("5");
	tecla[47].setRotuloAlfaNumerico("5");
	tecla[47].setFinalizadoraNumerico(false);
  tecla[47].setCodigoAlfanumerico("5");
  tecla[47].setFinalizadoraAlfanumerico(false);
  tecla[47].setCodigoNumerico("5");

  tecla[48]=new ConfTecla(KeyEvent.VK_6);
	tecla[48].setRotuloNumerico("6");
	tecla[48].setRotuloAlfaNumerico("6");
	tecla[48].setFinalizadoraNumerico(false);
  tecla[48].setCodigoAlfanumerico("6");
  tecla[48].setFinalizadoraAlfanumerico(false);
  tecla[48].setCodigoNumerico("6");

  tecla[49]=new ConfTecla(KeyEvent.VK_7);
	tecla[49].setRotuloNumerico("7");
	tecla[49].setRotuloAlfaNumerico("7");
	tecla[49].setFinalizadoraNumerico(false);
  tecla[49].setCodigoAlfanumerico("7");
  tecla[49].setFinalizadoraAlfanumerico(false);
  tecla[49].setCodigoNumerico("7");

  tecla[50]=new ConfTecla(KeyEvent.VK_8);
	tecla[50].setRotuloNumerico("8");
	tecla[50].setRotuloAlfaNumerico("8");
	tecla[50].setFinalizadoraNumerico(false);
  tecla[50].setCodigoAlfanumerico("8");
  tecla[50].setFinalizadoraAlfanumerico(false);
  tecla[50].setCodigoNumerico("8");

  tecla[51]=new ConfTecla(KeyEvent.VK_9);
	tecla[51].setRotuloNumerico("9");
	tecla[51].setRotuloAlfaNumerico("9");
	tecla[51].setFinalizadoraNumerico(false);
  tecla[51].setCodigoAlfanumerico("9");
  tecla[51].setFinalizadoraAlfanumerico(false);
  tecla[51].setCodigoNumerico("9");

  tecla[52]=new ConfTecla(KeyEvent.VK_0);
	tecla[52].setRotuloNumerico("0");
	tecla[52].setRotuloAlfaNumerico("0");
	tecla[52].setFinalizadoraNumerico(false);
  tecla[52].setCodigoAlfanumerico("0");
  tecla[52].setFinalizadoraAlfanumerico(false);
  tecla[52].setCodigoNumerico("0");

  tecla[53]=new ConfTecla(KeyEvent.VK_1);
	tecla[53].setRotuloNumerico("1");
	tecla[53].setRotuloAlfaNumerico("1");
	tecla[53].setFinalizadoraNumerico(false);
  tecla[53].setCodigoAlfanumerico("1");
  tecla[53].setFinalizadoraAlfanumerico(false);
  tecla[53].setCodigoNumerico("1");

  tecla[54]=new ConfTecla(327);
	tecla[54].setRotuloNumerico("PAGTO CONTA");
	tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
	tecla[54].setFinalizadoraNumerico(true);
  tecla[54].setFinalizadoraAlfanumerico(true);
  tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
  tecla[54].setCodigoNumerico("PAGTO_CONTA");

  tecla[55]=new ConfTecla(334);
	tecla[55].setRotuloNumerico("PAGTO CONTA NEG");
	tecla[55].setRotuloAlfaNumerico("PAGTO CONTA NEG");
	tecla[55].setFinalizadoraNumerico(true);
  tecla[55].setFinalizadoraAlfanumerico(true);
  tecla[55].setCodigoAlfanumerico("PAGTO_CONTA_NEGOCIADA");
  tecla[55].setCodigoNumerico("PAGTO_CONTA_NEGOCIADA");

  tecla[56]=new ConfTecla(340);
	tecla[56].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
	tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
	tecla[56].setFinalizadoraNumerico(true);
  tecla[56].setFinalizadoraAlfanumerico(true);
  tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
  tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");


  tecla[57]=new ConfTecla(338);
	tecla[57].setRotuloNumerico("REEMBOLSO");
	tecla[57].setRotuloAlfaNumerico("REEMBOLSO");
	tecla[57].setFinalizadoraNumerico(true);
  tecla[57].setFinalizadoraAlfanumerico(true);
  tecla[57].setCodigoAlfanumerico("REEMBOLSO");
  tecla[57].setCodigoNumerico("REEMBOLSO");

System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

    //representação das teclas Alfa
  tecla[58]=new ConfTecla(KeyEvent.VK_A);
	tecla[58].setRotuloNumerico("A");
	tecla[58].setRotuloAlfaNumerico("A");
	tecla[58].setFinalizadoraNumerico(false);
  tecla[58].setCodigoAlfanumerico("A");
  tecla[58].setFinalizadoraAlfanumerico(false);
  tecla[58].setCodigoNumerico("A");

  tecla[59]=new ConfTecla(KeyEvent.VK_B);
	tecla[59].setRotuloNumerico("B");
	tecla[59].setRotuloAlfaNumerico("B");
	tecla[59].setFinalizadoraNumerico(false);
  tecla[59].setCodigoAlfanumerico("B");
  tecla[59].setFinalizadoraAlfanumerico(false);
  tecla[59].setCodigoNumerico("B");

  tecla[60]=new ConfTecla(KeyEvent.VK_C);
	tecla[60].setRotuloNumerico("C");
	tecla[60].setRotuloAlfaNumerico("C");
	tecla[60].setFinalizadoraNumerico(false);
  tecla[60].setCodigoAlfanumerico("C");
  tecla[60].setFinalizadoraAlfanumerico(false);
  tecla[60].setCodigoNumerico("C");

  tecla[61]=new ConfTecla(KeyEvent.VK_D);
	tecla[61].setRotuloNumerico("D");
	tecla[61].setRotuloAlfaNumerico("D");
	tecla[61].setFinalizadoraNumerico(false);
  tecla[61].setCodigoAlfanumerico("D");
  tecla[61].setFinalizadoraAlfanumerico(false);
  tecla[61].setCodigoNumerico("D");

  tecla[62]=new ConfTecla(KeyEvent.VK_E);
	tecla[62].setRotuloNumerico("E");
	tecla[62].setRotuloAlfaNumerico("E");
	tecla[62].setFinalizadoraNumerico(false);
  tecla[62].setCodigoAlfanumerico("E");
  tecla[62].setFinalizadoraAlfanumerico(false);
  tecla[62].setCodigoNumerico("E");

  tecla[63]=new ConfTecla(KeyEvent.VK_F);
	tecla[63].setRotuloNumerico("F");
	tecla[63].setRotuloAlfaNumerico("F");
	tecla[63].setFinalizadoraNumerico(false);
  tecla[63].setCodigoAlfanumerico("F");
  tecla[63].setFinalizadoraAlfanumerico(false);
  tecla[63].setCodigoNumerico("F");

  tecla[64]=new ConfTecla(KeyEvent.VK_G);
	tecla[64].setRotuloNumerico("G");
	tecla[64].setRotuloAlfaNumerico("G");
	tecla[64].setFinalizadoraNumerico(false);
  tecla[64].setCodigoAlfanumerico("G");
  tecla[64].setFinalizadoraAlfanumerico(false);
  tecla[64].setCodigoNumerico("G");

  tecla[65]=new ConfTecla(KeyEvent.VK_H);
	tecla[65].setRotuloNumerico("H");
	tecla[65].setRotuloAlfaNumerico("H");
	tecla[65].setFinalizadoraNumerico(false);
  tecla[65].setCodigoAlfanumerico("H");
  tecla[65].setFinalizadoraAlfanumerico(false);
  tecla[65].setCodigoNumerico("H");

  tecla[66]=new ConfTecla(KeyEvent.VK_I);
	tecla[66].setRotuloNumerico("I");
	tecla[66].setRotuloAlfaNumerico("I");
	tecla[66].setFinalizadoraNumerico(false);
  tecla[66].setCodigoAlfanumerico("I");
  tecla[66].setFinalizadoraAlfanumerico(false);
  tecla[66].setCodigoNumerico("I");

  tecla[67]=new ConfTecla(KeyEvent.VK_J);
	tecla[67].setRotuloNumerico("J");
	tecla[67].setRotuloAlfaNumerico("J");
	tecla[67].setFinalizadoraNumerico(false);
  tecla[67].setCodigoAlfanumerico("J");
  tecla[67].setFinalizadoraAlfanumerico(false);
  tecla[67].setCodigoNumerico("J");

  tecla[68]=new ConfTecla(KeyEvent.VK_K);
	tecla[68].setRotuloNumerico("K");
	tecla[68].setRotuloAlfaNumerico("K");
	tecla[68].setFinalizadoraNumerico(false);
  tecla[68].setCodigoAlfanumerico("K");
  tecla[68].setFinalizadoraAlfanumerico(false);
  tecla[68].setCodigoNumerico("K");

  tecla[69]=new ConfTecla(KeyEvent.VK_L);
	tecla[69].setRotuloNumerico("L");
	tecla[69].setRotuloAlfaNumerico("L");
	tecla[69].setFinalizadoraNumerico(false);
  tecla[69].setCodigoAlfanumerico("L");
  tecla[69].setFinalizadoraAlfanumerico(false);
  tecla[69].setCodigoNumerico("L");

  tecla[70]=new ConfTecla(KeyEvent.VK_M);
	tecla[70].setRotuloNumerico("M");
	tecla[70].setRotuloAlfaNumerico("M");
	tecla[70].setFinalizadoraNumerico(false);
  tecla[70].setCodigoAlfanumerico("M");
  tecla[70].setFinalizadoraAlfanumerico(false);
  tecla[70].setCodigoNumerico("M");

  tecla[71]=new ConfTecla(KeyEvent.VK_N);
	tecla[71].setRotuloNumerico("N");
	tecla[71].setRotuloAlfaNumerico("N");
	tecla[71].setFinalizadoraNumerico(false);
  tecla[71].setCodigoAlfanumerico("N");
  tecla[71].setFinalizadoraAlfanumerico(false);
  tecla[71].setCodigoNumerico("N");

  tecla[72]=new ConfTecla(KeyEvent.VK_O);
	tecla[72].setRotuloNumerico("O");
	tecla[72].setRotuloAlfaNumerico("O");
	tecla[72].setFinalizadoraNumerico(false);
  tecla[72].setCodigoAlfanumerico("O");
  tecla[72].setFinalizadoraAlfanumerico(false);
  tecla[72].setCodigoNumerico("O");

  tecla[73]=new ConfTecla(KeyEvent.VK_P);
	tecla[73].setRotuloNumerico("P");
	tecla[73].setRotuloAlfaNumerico("P");
	tecla[73].setFinalizadoraNumerico(false);
  tecla[73].setCodigoAlfanumerico("P");
  tecla[73].setFinalizadoraAlfanumerico(false);
  tecla[73].setCodigoNumerico("P");

  tecla[74]=new ConfTecla(KeyEvent.VK_Q);
	tecla[74].setRotuloNumerico("Q");
	tecla[74].setRotuloAlfaNumerico("Q");
	tecla[74].setFinalizadoraNumerico(false);
  tecla[74].setCodigoAlfanumerico("Q");
  tecla[74].setFinalizadoraAlfanumerico(false);
  tecla[74].setCodigoNumerico("Q");

  tecla[75]=new ConfTecla(KeyEvent.VK_R);
	tecla[75].setRotuloNumerico("R");
	tecla[75].setRotuloAlfaNumerico("R");
	tecla[75].setFinalizadoraNumerico(false);
  tecla[75].setCodigoAlfanumerico("R");
  tecla[75].setFinalizadoraAlfanumerico(false);
  tecla[75].setCodigoNumerico("R");

  tecla[76]=new ConfTecla(KeyEvent.VK_S);
	tecla[76].setRotuloNumerico("S");
	tecla[76].setRotuloAlfaNumerico("S");
	tecla[76].setFinalizadoraNumerico(false);
  tecla[76].setCodigoAlfanumerico("S");
  tecla[76].setFinalizadoraAlfanumerico(false);
  tecla[76].setCodigoNumerico("S");

  tecla[77]=new ConfTecla(KeyEvent.VK_T);
	tecla[77].setRotuloNumerico("T");
	tecla[77].setRotuloAlfaNumerico("T");
	tecla[77].setFinalizadoraNumerico(false);
  tecla[77].setCodigoAlfanumerico("T");
  tecla[77].setFinalizadoraAlfanumerico(false);
  tecla[77].setCodigoNumerico("T");

  tecla[78]=new ConfTecla(KeyEvent.VK_U);
	tecla[78].setRotuloNumerico("U");
	tecla[78].setRotuloAlfaNumerico("U");
	tecla[78].setFinalizadoraNumerico(false);
  tecla[78].setCodigoAlfanumerico("U");
  tecla[78].setFinalizadoraAlfanumerico(false);
  tecla[78].setCodigoNumerico("U");

  tecla[79]=new ConfTecla(KeyEvent.VK_V);
	tecla[79].setRotuloNumerico("V");
	tecla[79].setRotuloAlfaNumerico("V");
	tecla[79].setFinalizadoraNumerico(false);
  tecla[79].setCodigoAlfanumerico("V");
  tecla[79].setFinalizadoraAlfanumerico(false);
  tecla[79].setCodigoNumerico("V");

  tecla[80]=new ConfTecla(KeyEvent.VK_W);
	tecla[80].setRotuloNumerico("W");
	tecla[80].setRotuloAlfaNumerico("W");
	tecla[80].setFinalizadoraNumerico(false);
  tecla[80].setCodigoAlfanumerico("W");
  tecla[80].setFinalizadoraAlfanumerico(false);
  tecla[80].setCodigoNumerico("W");

  tecla[81]=new ConfTecla(KeyEvent.VK_X);
	tecla[81].setRotuloNumerico("X");
	tecla[81].setRotuloAlfaNumerico("X");
	tecla[81].setFinalizadoraNumerico(false);
  tecla[81].setCodigoAlfanumerico("X");
  tecla[81].setFinalizadoraAlfanumerico(false);
  tecla[81].setCodigoNumerico("X");

  tecla[82]=new ConfTecla(KeyEvent.VK_Y);
	tecla[82].setRotuloNumerico("Y");
	tecla[82].setRotuloAlfaNumerico("Y");
	tecla[82].setFinalizadoraNumerico(false);
  tecla[82].setCodigoAlfanumerico("Y");
  tecla[82].setFinalizadoraAlfanumerico(false);
  tecla[82].setCodigoNumerico("Y");

  tecla[83]=new ConfTecla(KeyEvent.VK_Z);
	tecla[83].setRotuloNumerico("Z");
	tecla[83].setRotuloAlfaNumerico("Z");
	tecla[83].setFinalizadoraNumerico(false);
  tecla[83].setCodigoAlfanumerico("Z");
  tecla[83].setFinalizadoraAlfanumerico(false);
  tecla[83].setCodigoNumerico("Z");

System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

  tecla[84]=new ConfTecla(329);
	tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS");
	tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS");
	tecla[84].setFinalizadoraNumerico(true);
  tecla[84].setFinalizadoraAlfanumerico(true);
  tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS");
  tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS");

  tecla[85]=new ConfTecla(305);
	tecla[85].setRotuloNumerico("Panamericano");
	tecla[85].setRotuloAlfaNumerico("Panamericano");
	tecla[85].setFinalizadoraNumerico(true);
  tecla[85].setFinalizadoraAlfanumerico(true);
  tecla[85].setCodigoAlfanumerico("PANAMERICANO");
  tecla[85].setCodigoNumerico("PANAMERICANO");

  tecla[86]=new ConfTecla(306);
	tecla[86].setRotuloNumerico("Continental");
	tecla[86].setRotuloAlfaNumerico("Continental");
	tecla[86].setFinalizadoraNumerico(true);
  tecla[86].setFinalizadoraAlfanumerico(true);
  tecla[86].setCodigoAlfanumerico("CONTINENTAL");
  tecla[86].setCodigoNumerico("CONTINENTAL");

  tecla[87]=new ConfTecla(307);
	tecla[87].setRotuloNumerico("Losango");
	tecla[87].setRotuloAlfaNumerico("Losango");
	tecla[87].setFinalizadoraNumerico(true);
  tecla[87].setFinalizadoraAlfanumerico(true);
  tecla[87].setCodigoAlfanumerico("CONTINENTAL");
  tecla[87].setCodigoNumerico("CONTINENTAL");

  // This is the only key built with the no-argument constructor, so it has no key code passed in.
  // No state parameters are attached to it below.
  tecla[88]=new ConfTecla();
	tecla[88].setRotuloNumerico("Pl cartao off");
	tecla[88].setRotuloAlfaNumerico("Pl cartao off");
	tecla[88].setFinalizadoraNumerico(true);
  tecla[88].setFinalizadoraAlfanumerico(true);
  tecla[88].setCodigoAlfanumerico("CARTOFF");
  tecla[88].setCodigoNumerico("CARTOFF");

  tecla[89]=new ConfTecla(341);
  tecla[89].setRotuloNumerico("IMPRESSAO DE VENDA ASSISTIDA");
	tecla[89].setRotuloAlfaNumerico("IMPRESSAO DE VENDA ASSISTIDA");
	tecla[89].setFinalizadoraNumerico(true);
  tecla[89].setFinalizadoraAlfanumerico(true);
  tecla[89].setCodigoAlfanumerico("IMPRESSAO_VENDA_ASSISTIDA");
  tecla[89].setCodigoNumerico("IMPRESSAO_VENDA_ASSISTIDA");

  tecla[90]=new ConfTecla(288);
  tecla[90].setRotuloNumerico("ABERTURA DE GAVETA");
	tecla[90].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
	tecla[90].setFinalizadoraNumerico(true);
  tecla[90].setFinalizadoraAlfanumerico(true);
  tecla[90].setCodigoAlfanumerico("ABERTURA_GAVETA");
  tecla[90].setCodigoNumerico("ABERTURA_GAVETA");
  

	// The lookups and associations run inside the transaction opened here. The commit happens only
	// after every key has been processed.
	try
	{
		// This repository serves every busca below.
		CadastroEstadosMacroOperacoes repEstadosMacroOperacoes=concentrador.getCadastroEstadosMacroOperacoes();
    concentrador.getCadastroTecla();
		
		// The transaction is opened before any lookup. An ExcecaoP2k therefore leaves the method
		// through the catch without reaching commitTransaction.
		getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

System.out.println("3 ponto");

  // The variable is named fechado and holds state FECHADO. The variable named aberto actually
  // holds FECHADO_PARCIAL.
  EstadoPDV fechado = new EstadoPDV ("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
  EstadoPDV aberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
  EstadoPDV disponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
	EstadoPDV pausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
  // Only some states carry the third constructor argument, which is a string of Z characters. The
  // others pass an empty string.
  EstadoPDV venda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
  EstadoPDV subtotal =new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
  EstadoPDV recebimento =new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
  // CONSULTA_DISPONIVEL and CONSULTA_VENDA share the same description message but are separate
  // states.
  EstadoPDV consultadedisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
  EstadoPDV consultadavenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
	EstadoPDV resgate = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
	EstadoPDV cancelaitem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
	EstadoPDV pagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV202"),"ZZZZZZZZZZZZZZ");
	EstadoPDV pagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("PDV203"),"ZZZZZZZZZZZZZZ");
	
  EstadoPDV televenda =new EstadoPDV("TELEVENDA",MensagensPDV.getDescricao("PDV204"),"ZZZZZZZZZZZZZZ");

  EstadoPDV receberPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
  EstadoPDV receberPagamentoContaNegociada = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("ENOP08"),"");

	EstadoMacroOperacao est1, 
						est2, 
						est3, 
						est4, 
						est5, 
						est6, 
						est7, 
						est8, 
						est9, 
						est10, 
						est11, 
						est12, 
						est13, 
						est14, 
						est15, 
						est16, 
						est17, 
						est18, 
						est19, 
						est20, 
						est21,
						est22,
						est23,
						est24,
						est26,
						est27,
						est28,
						est29,
						est30,
						est31,
						est32,
						est33,
						est34,
						est38,
						est39,
						est40,
						est41,
						est42,
						est62,
						est65,
						est66,
						est67,
						est68,
						est69,
						est70,
						est71,
						est72,
						est73;

		ParamConfTecla p1, 
						p2, 
						p4, 
						p5, 
						p6, 
						p7, 
						p8, 
						p9, 
						p10, 
						p11, 
						p12, 
						p13, 
						p14, 
						p15, 
						p16, 
						p17, 
						p18, 
						p19, 
						p20, 
						p22,
						p23,
						p24,
						p25,
						p26,
						p28,
						p29,
						p30,
						p31,
						p32,
						p33,
						p34,
						p35,
						p36,
						p40,
						p41,
						p42,
						p43,
						p66,
						p67,
						p68,
						p69,
						p70,
						p71,
						p72,
						p73;
  		System.out.println("Recuperando os estadosMacroOperacoes da base");
		// Each lookup key pairs a PDV state with a three-character code. The same code can appear
		// under different states and still name different entries: 034 is used under disponivel
		// and venda, and 117 under aberto and disponivel.
		est1=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(fechado,"001"));
		System.out.println("Recuperei est1");
		est2=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(aberto,"002"));
		System.out.println("Recuperei est2");
	  	est3=
	  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"110"));
		System.out.println("Recuperei est3");
		est4=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"111"));
		System.out.println("Recuperei est4");
		est5=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"045"));
		System.out.println("Recuperei est5");
		est6=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(subtotal,"006"));
		System.out.println("Recuperei est6");
		est7=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"007"));
		System.out.println("Recuperei est7");
		est8=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"008"));
		System.out.println("Recuperei est8");
		est9=
	  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"009"));
		// est9 is dereferenced right away here, so a missing entry for disponivel/009 fails at
		// this point rather than during association.
		System.out.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
		est10=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(aberto,"010"));
		System.out.println("Recuperei est10");
		est11=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"011"));
		System.out.println("Recuperei est11");
		est12=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"012"));
		System.out.println("Recuperei est12");
		est13=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(subtotal,"013"));
		System.out.println("Recuperei est13");
		est14=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"014"));
		System.out.println("Recuperei est14");
		est15=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"015"));
		System.out.println("Recuperei est15");
		est16=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"089"));
  	System.out.println("Recuperei est16");

		est17=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"094"));
  	System.out.println("Recuperei est17");
		est18=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"018"));
  	System.out.println("Recuperei est18");
		est19=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"088"));
		System.out.println("Recuperei est19");
		est20=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"091"));
		System.out.println("Recuperei est20");
		est21=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"019"));
  	System.out.println("Recuperei est21");
  	est22=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"030"));
  	System.out.println("Recuperei est22");
  	est23=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"115"));
		System.out.println("Recuperei est23");
  	est24=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadedisponivel,"032"));
  	System.out.println("Recuperei est24");
  	est26=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"034"));
    System.out.println("Recuperei est26");
  	est27=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadavenda,"037"));
    System.out.println("Recuperei est27");
  	est28=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"034"));
    System.out.println("Recuperei est28");
  	est29=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadedisponivel,"035"));
    System.out.println("Recuperei est29");
  	est30=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadavenda,"036"));
    System.out.println("Recuperei est30");
  	est31=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"039"));
    System.out.println("Recuperei est31");
  	est32=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"040"));
    System.out.println("Recuperei est32");
  	est33=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"043"));
    System.out.println("Recuperei est33");
  	est34=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"038"));
   	CSIDebug.println("Recuperei est34");
  	est38=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"056"));
		CSIDebug.println("Recuperei est38");
  	est39=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(pausa,"057"));
		CSIDebug.println("Recuperei est39");
  	est40=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"113"));
		CSIDebug.println("Recuperei est40");
  	est41=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"050"));
		CSIDebug.println("Recuperei est41");
		est42=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"093"));
	  System.out.println("Recuperei est42");
  	est62=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"112"));
		System.out.println("Recuperei est62");
  	est65=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"104"));
		System.out.println("Recuperei est65");
  	est66=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"105"));
		System.out.println("Recuperei est66");
  	est67=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"106"));
		System.out.println("Recuperei est67");
  	est68=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"107"));
		System.out.println("Recuperei est68");
  	est69=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"090"));
		System.out.println("Recuperei est69");
  	est70=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"092"));
		System.out.println("Recuperei est70");
  	est71=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"114"));
		System.out.println("Recuperei est71");
  	est72=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(aberto,"117"));
		System.out.println("Recuperei est72");
  	est73=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"117"));
		System.out.println("Recuperei est73");

		System.out.println("Associando os estadosMacroOperacoes as teclas");
		//Associa o estadoMacro_1 com a tecla 0 (enter) : quem executa esta macro é o fechado
		CSIDebug.println("Associacao 1");
		// Every association follows the same pattern. A new ParamConfTecla takes the state-macro
		// key and the macro type from one looked-up state, and is then added to the numeric list,
		// the alphanumeric list or both on one key.
		p1 = new ParamConfTecla();p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());p1.setTipoMac(est1.getMacroOperacao().getTipo());
		// The ENTRA key collects several parameters, one per state: est1, est4, est8, est24 and
		// est27. Which one applies depends on the current PDV state.
		tecla[0].incluiParamNumerico(p1);tecla[0].incluiParamAlfaNumerico(p1);
		
		//Associa o estadoMacro_2 com a tecla 8 (REAB)
		CSIDebug.println("Associacao 2");
		p2 = new ParamConfTecla();p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());p2.setTipoMac(est2.getMacroOperacao().getTipo());
		tecla[8].incluiParamNumerico(p2);tecla[8].incluiParamAlfaNumerico(p2);
	
		// No parameter is built for est3, although it was looked up above.
		CSIDebug.println("Associacao 3");
	    
		//Associa o estadoMacro_4 com a tecla 0 ou 4 (ENTRA ou LIMPA)
		CSIDebug.println("Associacao 4");
		p4 = new ParamConfTecla();p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());p4.setTipoMac(est4.getMacroOperacao().getTipo());
		tecla[0].incluiParamNumerico(p4);tecla[0].incluiParamAlfaNumerico(p4);
		// p5 reuses est4 but is added only to the numeric list of LIMPA. In alphanumeric mode,
		// LIMPA has no est4 binding.
		p5 = new ParamConfTecla();p5.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());p5.setTipoMac(est4.getMacroOperacao().getTipo());
		tecla[4].incluiParamNumerico(p5);
		
		//Associa o estadoMacro_5 com a tecla do subtotal
		CSIDebug.println("Associacao 5");
		p6 = new ParamConfTecla();p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());p6.setTipoMac(est5.getMacroOperacao().getTipo());
		tecla[34].incluiParamNumerico(p6);tecla[34].incluiParamAlfaNumerico(p6);
		
	
		//Associa o estadoMacro_6 com a tecla 2 (TOTAL)
		CSIDebug.println("Associacao 6");
		p7 = new ParamConfTecla();p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());p7.setTipoMac(est6.getMacroOperacao().getTipo());
		tecla[2].incluiParamNumerico(p7);tecla[2].incluiParamAlfaNumerico(p7);

		//Associa o estadoMacro_7 com a tecla F1 (DINHEIRO)
		CSIDebug.println("Associacao 7");
		// Payment keys also carry a plan and a form of receipt taken from the macro's own
		// parameter.
		p8 = new ParamConfTecla();p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());p8.setTipoMac(est7.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		MacroOperacao macp = est7.getMacroOperacao();
		
		CSIDebug.println("Associacao 8");
		
		Integer p = null;
		Integer r = null;
		// This cast assumes the macro's parameter is a ParametroMacroPlanoRecMoeda. Any other type
		// throws ClassCastException, which is not caught here.
		ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			// The plan and form of receipt are read as ChaveInteira values. Either one stays null
			// when it is absent.
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		
		// The plan is added before the form of receipt. This order fixes their positions in the
		// parameter, and a null is still added so that both positions always exist.
		p8.incluiParam(p);
		p8.incluiParam(r);
		tecla[3].incluiParamNumerico(p8);
		tecla[3].incluiParamAlfaNumerico(p8);
		
		//Associa o estadoMacro_8 com a tecla ENTRA
		p9 = new ParamConfTecla();p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());p9.setTipoMac(est8.getMacroOperacao().getTipo());
		tecla[0].incluiParamNumerico(p9);tecla[0].incluiParamAlfaNumerico(p9);

		//Associa o estadoMacro_9 com a tecla 6 (FX)
		CSIDebug.println("Associacao 9");
		p10 = new ParamConfTecla();p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());p10.setTipoMac(est9.getMacroOperacao().getTipo());
		tecla[6].incluiParamNumerico(p10);tecla[6].incluiParamAlfaNumerico(p10);  
		
		// This prints the key held by p10 before the keys are added. It can be compared with the
		// check made at i == 6 in the loop below.
		System.out.println("Antes: "+p10.getChaveEstadoMacro());
		// nextElement throws if tecla[6] has no numeric parameter. p10 was added just above, so
		// one is present here.
		System.out.println("Tecla6: "+((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());

		//Associa o estadoMacro_10 com a tecla 7 (FZ)
		p11 = new ParamConfTecla();p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());p11.setTipoMac(est10.getMacroOperacao().getTipo());
		tecla[7].incluiParamNumerico(p11);tecla[7].incluiParamAlfaNumerico(p11);
		CSIDebug.println("Associacao 10");
			  
	 	//Associa o estadoMacro_11 com a tecla 5 (X): quem faz o X eh o pdv na venda!
		p12 = new ParamConfTecla();p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());p12.setTipoMac(est11.getMacroOperacao().getTipo());
		tecla[5].incluiParamNumerico(p12);tecla[5].incluiParamAlfaNumerico(p12);
		CSIDebug.println("Associacao 11");

		//Associa o estadoMacro_12 com a tecla ESC (1): quem chama o VOLTA eh o PDV na venda
		p13 = new ParamConfTecla();p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());p13.setTipoMac(est12.getMacroOperacao().getTipo());
		// VOLTA collects one parameter per state that handles it: est12, est13, est18, est29 and
		// est30.
		tecla[1].incluiParamNumerico(p13);tecla[1].incluiParamAlfaNumerico(p13);
		
		//Associa o estadoMacro_13 com a tecla ESC (1): quem chama o VOLTA eh o PDV no subTotal
		p14 = new ParamConfTecla();p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());p14.setTipoMac(est13.getMacroOperacao().getTipo());
		tecla[1].incluiParamNumerico(p14);tecla[1].incluiParamAlfaNumerico(p14);

		//Associa o estadoMacro_14 com a tecla F2 (CHEQUE)
		p15 = new ParamConfTecla();p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());p15.setTipoMac(est14.getMacroOperacao().getTipo());
			
		//	Busca recursos da macroOperação
		macp = est14.getMacroOperacao();
		
		// p and r are reset before each payment macro. Without the reset, a null plan or form
		// would carry over the previous macro's value.
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		
		p15.incluiParam(p);
		p15.incluiParam(r);
		tecla[10].incluiParamNumerico(p15);
		tecla[10].incluiParamAlfaNumerico(p15);
		
		//Associa o estadoMacro_15 com a tecla F3 (CH-PRE)
		CSIDebug.println("Associacao 12");
		p16 = new ParamConfTecla();p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());p16.setTipoMac(est15.getMacroOperacao().getTipo());
		
		//	Busca recursos da macroOperação
		macp = est15.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p16.incluiParam(p);
		p16.incluiParam(r);
		tecla[11].incluiParamNumerico(p16);
		tecla[11].incluiParamAlfaNumerico(p16);

		//Associa o estadoMacro_16 com a tecla F6 (CARTAO OFF-LINE)
		p17 = new ParamConfTecla();p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());p17.setTipoMac(est16.getMacroOperacao().getTipo());			
	
		//	Busca recursos da macroOperação
		macp = est16.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();

		// This is diagnostic output for the CARTAO OFF-LINE macro. It shows its key and type
		// before the plan and form of receipt are read.
		System.out.println("Mac 16:"+est16.getChaveString()+"/"+est16.getMacroOperacao().getTipo());
		
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			System.out.println("Plano da mac 16:"+((ChaveInteira)parametro.getPlano()).getValor());
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			System.out.println("Forma de recebmento mac 16:"+((ChaveInteira)parametro.getForma()).getValor());	
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}

		p17.incluiParam(p);
		p17.incluiParam(r);
		
		tecla[12].incluiParamNumerico(p17);
		tecla[12].incluiParamAlfaNumerico(p17);

		//Associa o estadoMacro_17 com a tecla F7 (PROMOCIONAL)
		p18 = new ParamConfTecla();p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());p18.setTipoMac(est17.getMacroOperacao().getTipo());			
		
		//	Busca recursos da macroOperação
		macp = est17.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p18.incluiParam(p);
		p18.incluiParam(r);
		
		tecla[13].incluiParamNumerico(p18);
		tecla[13].incluiParamAlfaNumerico(p18);
		
		//Associa o estadoMacro_18 com a tecla ESC (VOLTA)
		p19 = new ParamConfTecla();p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());p19.setTipoMac(est18.getMacroOperacao().getTipo());			
		tecla[1].incluiParamNumerico(p19);
		tecla[1].incluiParamAlfaNumerico(p19);

		//Associa o estadoMacro_42 com a tecla F8 (TROCA)
		p20 = new ParamConfTecla();p20.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());p20.setTipoMac(est42.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		macp = est42.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p20.incluiParam(p);
		p20.incluiParam(r);
		
		tecla[14].incluiParamNumerico(p20);
		tecla[14].incluiParamAlfaNumerico(p20);
	
		//Associa o estadoMacro_69 com a tecla F12 (VOUCHER)
    p22 = new ParamConfTecla();p22.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());p22.setTipoMac(est69.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		macp = est69.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p22.incluiParam(p);
		p22.incluiParam(r);
		
		tecla[15].incluiParamNumerico(p22);
		tecla[15].incluiParamAlfaNumerico(p22);
		
    // est20 (recebimento/091) is bound to the BOLETO key.
    p23 = new ParamConfTecla();p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());p23.setTipoMac(est20.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		macp = est20.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p23.incluiParam(p);
		p23.incluiParam(r);
		tecla[16].incluiParamNumerico(p23);
		tecla[16].incluiParamAlfaNumerico(p23);

		p24 = new ParamConfTecla();p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());p24.setTipoMac(est22.getMacroOperacao().getTipo());			  
		tecla[32].incluiParamNumerico(p24);
		tecla[32].incluiParamAlfaNumerico(p24);
		
		p25 = new ParamConfTecla();p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());p25.setTipoMac(est23.getMacroOperacao().getTipo());			  
		tecla[31].incluiParamNumerico(p25);
		tecla[31].incluiParamAlfaNumerico(p25);

    //Associa o estadoMacro_consultadisponivel com a tecla 0 (ENTRA)
		p26 = new ParamConfTecla();p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());p26.setTipoMac(est24.getMacroOperacao().getTipo());			  
		tecla[0].incluiParamNumerico(p26);
		tecla[0].incluiParamAlfaNumerico(p26);
		
    //Associa o estadoMacro_26 com a tecla 30 (CONS ITEM)
		p28 = new ParamConfTecla();p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());p28.setTipoMac(est26.getMacroOperacao().getTipo());			  
		// CONS ITEM holds two parameters: est26 for the disponivel state and est28 for the venda
		// state.
		tecla[30].incluiParamNumerico(p28);
		tecla[30].incluiParamAlfaNumerico(p28);

    //Associa o estadoMacro_consultavenda com a tecla 0 (ENTRA)
		p29 = new ParamConfTecla();p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());p29.setTipoMac(est27.getMacroOperacao().getTipo());			  
		tecla[0].incluiParamNumerico(p29);
		tecla[0].incluiParamAlfaNumerico(p29);
		
		p30 = new ParamConfTecla();p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());p30.setTipoMac(est28.getMacroOperacao().getTipo());			  
		tecla[30].incluiParamNumerico(p30);
		tecla[30].incluiParamAlfaNumerico(p30);
		

    //Associa o estadoMacro_consultadisponivel com a tecla ESC (VOLTA)
		p31 = new ParamConfTecla();p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());p31.setTipoMac(est29.getMacroOperacao().getTipo());			  
		tecla[1].incluiParamNumerico(p31);
		tecla[1].incluiParamAlfaNumerico(p31);

    //Associa o estadoMacro_consultavenda com a tecla ESC (VOLTA)
		p32 = new ParamConfTecla();p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());p32.setTipoMac(est30.getMacroOperacao().getTipo());			  
		tecla[1].incluiParamNumerico(p32);
		tecla[1].incluiParamAlfaNumerico(p32);
	
		p33 = new ParamConfTecla();p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());p33.setTipoMac(est31.getMacroOperacao().getTipo());			
		
//			Busca recursos da macroOperação
		macp = est31.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p33.incluiParam(p);
		p33.incluiParam(r);
		
		tecla[36].incluiParamNumerico(p33);
		tecla[36].incluiParamAlfaNumerico(p33);
		
		p34 = new ParamConfTecla();p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());p34.setTipoMac(est32.getMacroOperacao().getTipo());			
		
		//	Busca recursos da macroOperação
		macp = est32.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p34.incluiParam(p);
		p34.incluiParam(r);
		
		tecla[35].incluiParamNumerico(p34);
		tecla[35].incluiParamAlfaNumerico(p34);

    p35 = new ParamConfTecla();p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());p35.setTipoMac(est33.getMacroOperacao().getTipo());			
		tecla[37].incluiParamNumerico(p35);
		tecla[37].incluiParamAlfaNumerico(p35);
		
    p36 = new ParamConfTecla();p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());p36.setTipoMac(est34.getMacroOperacao().getTipo());			
		// RESG PEDIDO holds both est33 and est34. Both are disponivel states, with codes 043 and
		// 038.
		tecla[37].incluiParamNumerico(p36);
		tecla[37].incluiParamAlfaNumerico(p36);
		
 	//Associa o estadoMacro_38 com a tecla PAUSA PDV
		p40 = new ParamConfTecla();p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());p40.setTipoMac(est38.getMacroOperacao().getTipo());			
		// PAUSA PDV carries est38 from disponivel to enter the pause, and est39 from the pausa
		// state to leave it.
		tecla[39].incluiParamNumerico(p40);
		tecla[39].incluiParamAlfaNumerico(p40);

    //Associa o estadoMacro_Pausa com a tecla PAUSA PDV (restaurar Pausa)
		p41 = new ParamConfTecla();p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());p41.setTipoMac(est39.getMacroOperacao().getTipo());			
		tecla[39].incluiParamNumerico(p41);
		tecla[39].incluiParamAlfaNumerico(p41);
		
    p42 = new ParamConfTecla();p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());p42.setTipoMac(est40.getMacroOperacao().getTipo());			
		tecla[40].incluiParamNumerico(p42);
		tecla[40].incluiParamAlfaNumerico(p42);
		
    p43 = new ParamConfTecla();p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());p43.setTipoMac(est41.getMacroOperacao().getTipo());			
		tecla[41].incluiParamNumerico(p43);
		tecla[41].incluiParamAlfaNumerico(p43);

		p66 = new ParamConfTecla();p66.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());p66.setTipoMac(est65.getMacroOperacao().getTipo());			
		tecla[85].incluiParamNumerico(p66);
		tecla[85].incluiParamAlfaNumerico(p66);
		
    p67 = new ParamConfTecla();p67.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());p67.setTipoMac(est66.getMacroOperacao().getTipo());			
		tecla[86].incluiParamNumerico(p67);
		tecla[86].incluiParamAlfaNumerico(p67);
		
    p68 = new ParamConfTecla();p68.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());p68.setTipoMac(est67.getMacroOperacao().getTipo());			
		// Key 87 receives two parameters, est67 and est68. Key 88 receives none.
		tecla[87].incluiParamNumerico(p68);
		tecla[87].incluiParamAlfaNumerico(p68);

		p69 = new ParamConfTecla();p69.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());p69.setTipoMac(est68.getMacroOperacao().getTipo());			
		tecla[87].incluiParamNumerico(p69);
		tecla[87].incluiParamAlfaNumerico(p69);

    p70 = new ParamConfTecla();p70.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());p70.setTipoMac(est70.getMacroOperacao().getTipo());			
		
		//	Busca recursos da macroOperação
		macp = est70.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p70.incluiParam(p);
		p70.incluiParam(r);
 	
		tecla[33].incluiParamNumerico(p70);
		tecla[33].incluiParamAlfaNumerico(p70);

    p71 = new ParamConfTecla();p71.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());p71.setTipoMac(est71.getMacroOperacao().getTipo());			
		tecla[89].incluiParamNumerico(p71);
		tecla[89].incluiParamAlfaNumerico(p71);

    p72 = new ParamConfTecla();p72.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());p72.setTipoMac(est72.getMacroOperacao().getTipo());			
		// ABERTURA DE GAVETA is bound to code 117 under both aberto (FECHADO_PARCIAL) and
		// disponivel.
		tecla[90].incluiParamNumerico(p72);
		tecla[90].incluiParamAlfaNumerico(p72);

		p73 = new ParamConfTecla();p73.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());p73.setTipoMac(est73.getMacroOperacao().getTipo());			
		tecla[90].incluiParamNumerico(p73);
		tecla[90].incluiParamAlfaNumerico(p73);
		
		System.out.println("Incluindo as teclas");
		// Keys are added in index order.
		for (int i=0;i<tecla.length;i++)
		{
      // A key whose inclusion throws is silently skipped, and the loop continues with the next
      // index. The returned keyboard may then lack that key with no error reported.
      try {
        // Index 29 is excluded on purpose. Removing this check would add a key that has no labels
        // or codes.
        if (i != 29) //A tecla 29 não será incluida no teclado
        {
          confTeclado.inclui(tecla[i]);
        }
      }catch (java.lang.Exception ee)
      {
      }
      
			if (i==6)
			{
				System.out.println("Tecla 6");
				// This reads tecla[6] back from the keyboard by its ChaveInteira key to confirm
				// what was stored. If inclusion had failed, co could be null and the next line
				// would throw outside the catch.
				ConfTecla co=(ConfTecla)confTeclado.buscaTecla(((ChaveInteira)tecla[i].getChave()))		;
				System.out.println("Tecla6: "+((ParamConfTecla)co.getParamsAlfaNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
			}
		}

		// Reached only if every lookup and association succeeded. Nothing in the method rolls back
		// on failure.
		getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		
	}catch (ExcecaoP2k e)
	{
		e.printStackTrace();
		// The checked ExcecaoP2k is rethrown as an unchecked Error. Callers get no ConfTeclado,
		// and the original exception appears only in the printed stack trace.
		throw(new Error("Erro na inicialização do fluxo de estados"));
	}
	
  System.out.println("Instalei teclas com sucesso !!!");

		return(confTeclado);
	}
  
	public String getDiretorioHome() {
		return diretorioHome;
	}
  
	public void setDiretorioHome(String string) {
		diretorioHome = string;
	}
	
}
