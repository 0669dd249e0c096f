/*
 * Turns one menu option into the text lines of an SDI output file, one line for each detail layout
 * that is emitted. The method first collects the function codes from the option's accessibility
 * entries. It then makes passes over the detail layouts while codes remain: each pass fills every
 * layout's class fields from the option, hands out one function code per function field, and joins
 * the layout's fields into a line. Type-1 layouts are emitted once overall and type-2 layouts on
 * every pass, and the lines are returned as an array in the order they were emitted.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Keeps no state between calls; all working values are locals of the mapping method.
 */
public class MapeadorDadosSaidaOpcaoMenu
{
  /**
   * Attribute names that are compared with each class field's mask name to decide which option
   * value the field receives.
   */
  private static final String OPCAO_MENU_CODIGO = "OPCAO_MENU_CODIGO";
  private static final String OPCAO_MENU_DESCRICAO = "OPCAO_MENU_DESCRICAO";
  private static final String OPCAO_MENU_HABILITADO = "OPCAO_MENU_HABILITADO";
  private static final String OPCAO_MENU_USUARIO = "OPCAO_MENU_USUARIO";
  private static final String OPCAO_MENU_FUNCAO = "OPCAO_MENU_FUNCAO";

  public final static String OPCAO_MENU_CABECALHO_DATA_INTERFACE = "data da interface";
  public final static String OPCAO_MENU_CABECALHO_SEQ_INTERFACE = "sequencial da interface";
  public final static String OPCAO_MENU_RODAPE_SUM_REGISTROS = "somatorio dos registros dos modulos";

//############################################################################
//Atribui a cada campo de cada detalhe o dado referente.
public String[] mapeaDadosSaidaOpcaoMenu
        (DetalheSDI[] detalhes, OpcaoMenu objeto, int operacao, CampoCheckSum[] camposChSum)
        throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {
    // detalhes are the line layouts in output order. operacao selects the code written into
    // operation fields: 1 inclusion, 2 exclusion, 3 alteration. If the option has no
    // accessibility, or none of its entries has a function code, the pass loop never runs and an
    // empty array is returned.
    CSIDebug.println("====> mapeaDadosSaidaOpcaoMenu()");
    String[] resultado = new String[detalhes. length ];
    CampoArquivo campo;
    ArrayList arrayResultado = new ArrayList();
    int j1;
    String nomeCampo = "";
    String valorDefault = "";
    // contadorFuncoes counts the codes handed out so far, and numFuncoes is the total, so next()
    // is only called while a code is left.
    int contadorFuncoes = 0;
    int numFuncoes = 0;
    ArrayList chavesFuncoes =  new ArrayList();
    Iterator funcoes = null;
    //####################
    //Coleta os codigos de funcao da acessibilidade da opcao de menu
    if (objeto.getAcesso() != null){
        CSIDebug.println("====> tem acessibilidade");
        Enumeration acOpcoes = objeto.getAcesso().getAcessibilidade().elementos();
        while (acOpcoes.hasMoreElements()){
            CSIDebug.println("====> acess #");
            AcessibilidadeOpcao acOpcao = (AcessibilidadeOpcao)acOpcoes.nextElement();
            if (acOpcao.getFuncao() != null)
                chavesFuncoes.add(acOpcao.getFuncao());
        }
    }
    numFuncoes = chavesFuncoes.size();
    // This iterator is shared by the pass loop condition and the function fields. Each function
    // field that is filled advances it, and that is what lets the pass loop end.
    funcoes = chavesFuncoes.iterator();
    int tipoRegistro = -1;
    // Set once a type-1 line has been emitted, so that later passes skip emitting it again.
    boolean jahMapeouDadosOpcaoMenu=false;
    //########################
    //Enquanto houver funcoes, percorre todos os detalhes...
    CSIDebug.println("====> para todos os " + detalhes.length + " detalhes...");
    // Example: codes F1 and F2, with a type-1 layout followed by a type-2 layout holding one
    // function field. Pass one emits the type-1 line and the type-2 line with F1. Pass two emits
    // only the type-2 line with F2. The result is 3 strings.
    while (funcoes.hasNext()) {
        for (int i = 0; i < detalhes. length ; i ++ ) {
            tipoRegistro = -1;
            // The record type comes from the first CampoTipo field of the layout. The break test
            // runs before the type test, so the scan stops one field after that field. The type
            // stays -1 if the layout has no CampoTipo.
            for ( int i1 = 0; i1 < detalhes[i].getListaCampo().length;i1++){
                campo = detalhes[i].getListaCampo()[i1];
                if (tipoRegistro != -1) {
                    break;
                }
                if (campo instanceof CampoTipo) {
                    // A non-numeric type value makes parseInt throw NumberFormatException, which
                    // passes straight to the caller.
                    tipoRegistro = Integer.parseInt(((CampoTipo) campo).getValor());
                    CSIDebug.println("\t\t=====> tipoRegistro: " + tipoRegistro);
                }
            }
            CSIDebug.println("====> para todos os " + detalhes[i].getListaCampo().length + " objetos CampoArquivo de cada linha de detalhe.");
            for (int j= 0 ; j < detalhes[i].getListaCampo().length; j++) {
                //############################
                //Pega o campo atual do detalhe
                campo  = detalhes[i].getListaCampo()[j];
                CSIDebug.println("====> CampoArquivo["+j+"]");
                //############################
                //Atribui os dados de acordo com o classe do campo.
                try{
                    // Only CampoClasse fields are assigned here. The layout's field objects are
                    // changed in place, so a field whose name matches none of the keys keeps
                    // whatever value it already held.
                    if (campo instanceof CampoClasse) {
                        CSIDebug.println("====> campo instanceof CampoClasse");
                        nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
                        CSIDebug.println("====> Nome Campo: " + nomeCampo );
                        if (nomeCampo.equals(OPCAO_MENU_CODIGO)) {
                            CSIDebug.println(" ====> " + (objeto.getCodigo()));
                            ((CampoTexto)campo).setValor(objeto.getCodigo());
                        } else {
                            if (nomeCampo.equals(OPCAO_MENU_DESCRICAO)) {
                                CSIDebug.println(" ====> " + (objeto.getExplicacaoMenu()));
                                ((CampoTexto)campo).setValor(objeto.getExplicacaoMenu());
                            } else {
                                if (nomeCampo.equals(OPCAO_MENU_HABILITADO)) {
                                    CSIDebug.println(" ====> " + (objeto.isHabilitado()));
                                    ((CampoBoolean)campo).setValor(objeto.isHabilitado());
                                } else {
                                    if (nomeCampo.equals(OPCAO_MENU_FUNCAO)) {
                                        // Once the codes run out, further function fields get
                                        // their default value. For example, a layout with two
                                        // function fields and three codes gets F1 and F2 on pass
                                        // one, then F3 and the default on pass two.
                                        if (numFuncoes > contadorFuncoes){
                                            String codFuncao = (String)funcoes.next();
                                            CSIDebug.println(" ====> codFuncao = "+codFuncao);
                                            ((CampoTexto)campo).setValor(codFuncao);
                                            contadorFuncoes = contadorFuncoes+1;
                                        }else
                                        {
                                         valorDefault = ((CampoTexto)campo).getValorDefault();
                                            ((CampoTexto)campo).setValor(valorDefault);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch (ExcecaoValorCampoInvalido e){
                    CSIDebug.println(e);
                    throw e;
                }catch (ExcecaoDadoInvalido e){
                    CSIDebug.println(e);
                    throw e;
                }catch (ClassCastException e){
                    CSIDebug.println(e);
                    throw new SDIException("SDIPIE00", e.toString());
                }
			}

				// Layouts of type 2 are emitted on every pass. Any other layout, including one
				// with type -1, is emitted only until a type-1 line has been emitted.
				if ((jahMapeouDadosOpcaoMenu == false ) || (tipoRegistro == 2))
				{
                    //Inicializa o valor de retorno da String.
                    CSIDebug.println("====> inicializa a formacao da String referente a opcao de menu.");
                    String opcaoMenu = "";
                    //Para todos os campos do detalhe atual(LINHA)
                    CSIDebug.println("====> para todos os " + detalhes[i].getListaCampo().length + " objetos CampoArquivo de cada linha de detalhe.");
                    for (j1=0; j1 < detalhes[i].getListaCampo().length; j1++)
                    {
                        //Atualiza o campo
                        campo  = detalhes[i].getListaCampo()[j1];
                        CSIDebug.println("====> CampoArquivo["+j1+"]");
                        // For an operation field, the value of the first operation matching
                        // operacao is appended. Any operacao other than 1, 2 or 3 appends nothing
                        // for this field.
                        if(campo instanceof CampoOperacaoSDI) {
                            CSIDebug.println("====> campo instanceof CampoOperacao");
                            OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI)campo).getOperacoes();
                            if(operacao == 1){
                                for (int k = 0; k < operacoes.length ; k++) {
                                    if (operacoes[k] instanceof OperacaoInclusaoSDI){
                                        opcaoMenu += ((OperacaoInclusaoSDI)operacoes[k]).getValor();
                                        break;
                                    }
                                }
                            } else{
                                if(operacao == 2){
                                    for (int k = 0; k < operacoes.length ; k++) {
                                        if (operacoes[k] instanceof OperacaoExclusaoSDI){
                                            opcaoMenu += ((OperacaoExclusaoSDI)operacoes[k]).getValor();
                                            break;
                                        }
                                    }
                                } else{
                                    if(operacao == 3){
                                        for (int k = 0; k < operacoes.length ; k++) {
                                            if (operacoes[k] instanceof OperacaoAlteracaoSDI){
                                                opcaoMenu += ((OperacaoAlteracaoSDI)operacoes[k]).getValor();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (campo instanceof CampoConstante) {
                                CSIDebug.println("====> campo instanceof CampoConstante");
                                opcaoMenu += ((CampoConstante)campo).getValor();
                            } else{
                                if (campo instanceof CampoTipo) {
                                    CSIDebug.println("====> campo instanceof CampoTipo");
                                    opcaoMenu += ((CampoTipo)campo).getValor();
                                } else {
                                    // Any other field is read as a CampoClasse, so its text
                                    // reflects the values assigned in the loop above.
                                    opcaoMenu += ((CampoClasse)campo).getValorString();
                                }
                            }
                        }
                    }
                    CSIDebug.println("====> Atribui cada String referente a opcaoMenu ao resultado...");
                    CSIDebug.println("====> " + opcaoMenu);
                    // The line is added even when every field contributed an empty string.
                    arrayResultado.add(opcaoMenu);
                    //Os dados do detalhe de tipo 1 sao mapeados apenas uma vez
                    if (tipoRegistro == 1){
                        jahMapeouDadosOpcaoMenu = true;
                    }
				}
        }
    }

    // Copies the collected lines into an array of exactly their count, keeping the emission order.
    resultado =  new String[arrayResultado.size()];
    Iterator it = arrayResultado.iterator();
    int ind = 0;
    while (it.hasNext()) {
        resultado[ind++] = (String) it.next();
    }

    return resultado;
  }

}
