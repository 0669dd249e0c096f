/*
 * Part of a Swing form class that checks its input fields and lazily builds some of its widgets.
 * validaDadosTela checks the fields in a fixed order and stops at the first failure: it moves
 * focus to that field, shows an error text looked up by key through getConstantes(), and returns
 * false. Component getters create each widget on first call, name it, and pass any Throwable to
 * handleException. The constructor stores the service clients before initialize() and
 * habilitaOperacoes run. existeTelefoneJaInserido scans the rows of the phone relation table for a
 * phone and extension pair that matches the entry fields.
 */
package com.fensaro.components.gui.telaManutencaoLoja;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.InscricaoEstadual;
import com.fensaro.services.comm.interfacesGui.IntCadastroCategoriaFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import javax.swing.JPanel;

/**
 * Tela de manutenção do cadastro de lojas.
 */
public class TelaManutencaoLoja extends CSIManutencaoCadastro {

  // Atributos da classe.
  private CGC cgc = null;

  /**
   * Valida os dados da tela. O primeiro dado invalidado recebe o foco.
   *
      * @return boolean true se os dados da tela estao validos
      */
      public boolean validaDadosTela() {
  	
        // msg starts empty. If a key lookup throws ExcecaoObjetoInexistente, the error dialog is
        // still shown, with this empty text. Each check below returns false right away, so the
        // order of the checks decides which field gets focus when several are invalid.
        String msg = "";
        // trim() means a field holding only spaces counts as empty, the same as a blank one.
        if (gettextCodigo().getText().trim().equals("")) {
           gettextCodigo().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_CODIGO");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
        if (gettextNome().getText().trim().equals("")) {
           gettextNome().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_NOME");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
       
       // The IP check runs after the code and name checks, so an empty IP is reported only when
       // both of those are filled.
       if (gettxtIP().getText().trim().equals("")) {
           gettxtIP().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_IP");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           System.out.println("---> mensagem de erro do ip -> "+msg);
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }

        // Validação do código da atividade primária
        if (getcsiCAE().getData() == null || getcsiCAE().getData().trim().length() != 7) {
          try {
            msg = getConstantes().busca("LOJA_ERRO_CAE");
          } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
          }
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          getcsiCAE().requestFocus();
          return false;
        }

        // Validação da Inscrição Estadual
        if(getcsiGenericInsEstadual().getText() == null ||
            getcsiGenericInsEstadual().getText().trim().length() == 0){
          getcsiGenericInsEstadual().requestFocus();
          try {
            msg = getConstantes().busca("LOJA_ERRO_INSC_ESTADUAL");
          } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
          }
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          return false;
        } else{
          String estado = "";
          try {
            // getCodigoSelecionado can throw ExcecaoComboNaoInicializadoComCodigos or
            // ExcecaoNaoHaItemSelecionado. Both are caught below with empty handlers, so
            // validation then skips the rest of this block and goes on to the port check.
            estado = getcbEstado().getCodigoSelecionado();
            System.out.println("Cod Estado do Combo::"+estado);
            InscricaoEstadual insc = new InscricaoEstadual();
            String dig = "";
            System.out.println("VAI VERIFICAR INSC EST::"+getcsiGenericInsEstadual().getText());
            String valorInscricaoEstadualDigitada = getcsiGenericInsEstadual().getText();

            // Se o estado for MT, formate a inscrição estadual para ter tamanho 11, completando com zeros
            if (estado.equals("MT")) {
              valorInscricaoEstadualDigitada = com.fensaro.util.StringUtil.completeStringZERO(
                valorInscricaoEstadualDigitada, 11);
            }

            // validaIE reports an invalid value by throwing ExcecaoCodigoInvalido or
            // ExcecaoDigitoInvalido. Both show the same LOJA_ERRO_INSC_ESTADUAL message below. Its
            // return value is only printed.
            dig = insc.validaIE(valorInscricaoEstadualDigitada, estado);
            System.out.println("VERIFICOU INSC EST OK::"+dig);
            // The duplicate check gets the raw field text, not the zero-padded value used for
            // "MT". When it returns false, this method shows no message of its own.
            boolean inscrEstValido = validaDuplicacaoInscEst(gettextCodigo().getText(), getcsiGenericInsEstadual().getText());
            if (!inscrEstValido) {
              return false;
            }
          }
          catch (ExcecaoComboNaoInicializadoComCodigos e) {
            // Deu erro, apenas não aparece a msg.
          } catch (ExcecaoNaoHaItemSelecionado e) {
            // Deu erro, apenas não aparece a msg.
          } catch (ExcecaoCodigoInvalido e1) {
            getcsiGenericInsEstadual().requestFocus();
            try {
              msg = getConstantes().busca("LOJA_ERRO_INSC_ESTADUAL");
            } catch (ExcecaoObjetoInexistente e) {
              e.printStackTrace();
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
          } catch (ExcecaoDigitoInvalido e1) {
            getcsiGenericInsEstadual().requestFocus();
            try {
              msg = getConstantes().busca("LOJA_ERRO_INSC_ESTADUAL");
            } catch (ExcecaoObjetoInexistente e) {
              e.printStackTrace();
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
          }
        }

        // The port check runs only after the registration block has passed or had its combo
        // exceptions swallowed.
        if (gettxtPorta().getText().trim().equals("")) {
           gettxtPorta().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_PORTA");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           System.out.println("---> mensagem de erro de porta -> "+msg);
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
        // The trade name check logs the stack trace when the key lookup fails, as the CAE and
        // registration checks do. The code, name, IP and port checks ignore that failure silently.
        if (gettextNomeFantasia().getText().trim().equals("")) {
           gettextNomeFantasia().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_NOMEFANTASIA");
           } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
        if (gettxtCGC().getText().trim().equals("")) {
           gettxtCGC().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_CGC");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }

        // Antes de tentar criar o objeto que valida o CGC, remove os '.', '-' e '/'
        String entradaNum = gettxtCGC().getText();
        entradaNum = com.fensaro.util.StringUtil.removeChar(entradaNum, '.');
        entradaNum = com.fensaro.util.StringUtil.removeChar(entradaNum, '/');
        entradaNum = com.fensaro.util.StringUtil.removeChar(entradaNum, '-');

        // Se a quantidade de caracteres for menor que 14, completa o tamanho
        int numDigitos;
        numDigitos = entradaNum.length();
        // Shorter input is left-padded with "0" up to 14 characters. For example, 13 characters
        // "1234567000195" becomes "01234567000195". Longer input is not trimmed, so the substrings
        // below read only its first 14 characters.
        if (numDigitos < 14) {
          int interacoes = 14 - numDigitos;
          for (int j = 0; j < interacoes; j++) {
            entradaNum = "0" + entradaNum;
          }
        }

        // Quebra a string em base de 12 para os dígitos do código e
        // 2 dígitos para o digito verificador
        String codigo = entradaNum.substring(0, 12);
        String digito = entradaNum.substring(12, 14);

        // Aqui tento criar o objeto para validar o CGC.
        try {
          CSIDebug.println("CGC codigo = " + codigo);
          CSIDebug.println("CGC digito = " + digito);
          // The CGC constructor reports a bad base or bad check digits through
          // ExcecaoCodigoInvalido or ExcecaoDigitoInvalido. On success, the object is kept in the
          // cgc field after this method returns.
          cgc = new CGC(codigo, digito);

        } catch (ExcecaoCodigoInvalido e) {
          e.printStackTrace();
          try {
             msg = getConstantes().busca("LOJA_ERRO_CGC");
          } catch (ExcecaoObjetoInexistente e1) {
          }
          gettxtCGC().requestFocus();
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          return false;

        } catch (ExcecaoDigitoInvalido e) {
          e.printStackTrace();
          try {
             msg = getConstantes().busca("LOJA_ERRO_CGC");
          } catch (ExcecaoObjetoInexistente e1) {
          }
          gettxtCGC().requestFocus();
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          return false;
        }


        // The uniqueness check receives the current code and only the 12-character base, without
        // the check digits. A false result ends validation without a message from this method.
        boolean cgcValido = this.validaInexistenciaCGCOutraLoja(gettextCodigo().getText(), codigo);
        if (!cgcValido) {
          return false;
        }

        return true;
    }

  /**
   * These three fields hold the lazily built bank information widgets. Each stays null until its
   * getter is first called.
   */
  private BeanInformacoesBancarias ivjbeanInfoBancarias = null;
  private CSIGenericRelacionamentoNN ivjgenRelNNInfoBancarias = null;
  private JPanel ivjinfoBancarias = null;

  /**
   * If the constructor throws, handleException is called and the field stays null, so the next
   * call tries to build the widget again.
   */
  private BeanInformacoesBancarias getbeanInfoBancarias() {
	if (ivjbeanInfoBancarias == null) {
		try {
			ivjbeanInfoBancarias = new BeanInformacoesBancarias();
			ivjbeanInfoBancarias.setName("beanInfoBancarias");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);	
		}
	}
	return ivjbeanInfoBancarias;
  }


  private CSIGenericRelacionamentoNN getgenRelNNInfoBancarias() {
	if (ivjgenRelNNInfoBancarias == null) {
		try {
			ivjgenRelNNInfoBancarias = new CSIGenericRelacionamentoNN();
			ivjgenRelNNInfoBancarias.setName("genRelNNInfoBancarias");
			// Preferred, maximum and minimum are all set to 616x180, so layout managers keep this
			// widget at one fixed size.
			ivjgenRelNNInfoBancarias.setPreferredSize(new java.awt.Dimension(616, 180));
			ivjgenRelNNInfoBancarias.setMaximumSize(new java.awt.Dimension(616, 180));
			ivjgenRelNNInfoBancarias.setMinimumSize(new java.awt.Dimension(616, 180));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenRelNNInfoBancarias;
  }


  /**
   * Return infoBancarias	
   * @return javax.swing.JPanel
   */

  private JPanel getinfoBancarias() {
	// The panel is built at a fixed 640x480 with a GridBagLayout.
	if (ivjinfoBancarias == null) {
		try {
			ivjinfoBancarias = new JPanel();
			ivjinfoBancarias.setName("infoBancarias");
			ivjinfoBancarias.setLayout(new java.awt.GridBagLayout());
			ivjinfoBancarias.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjinfoBancarias.setPreferredSize(new java.awt.Dimension(640, 480));
			ivjinfoBancarias.setMinimumSize(new java.awt.Dimension(640, 480));

			java.awt.GridBagConstraints constraintsgenRelNNInfoBancarias = new java.awt.GridBagConstraints();
			constraintsgenRelNNInfoBancarias.gridx = 0; constraintsgenRelNNInfoBancarias.gridy = 1;
			constraintsgenRelNNInfoBancarias.fill = java.awt.GridBagConstraints.BOTH;
			constraintsgenRelNNInfoBancarias.weightx = 1.0;
			constraintsgenRelNNInfoBancarias.weighty = 1.0;
			constraintsgenRelNNInfoBancarias.insets = new java.awt.Insets(0, 12, 12, 12);
			// Calling getinfoBancarias() here does not recurse, because the field was assigned
			// above and the getter now returns the same panel. The relation widget sits in row 1
			// with BOTH fill and weight 1.0 on each axis, so it takes all the extra space.
			getinfoBancarias().add(getgenRelNNInfoBancarias(), constraintsgenRelNNInfoBancarias);

			java.awt.GridBagConstraints constraintsbeanInfoBancarias = new java.awt.GridBagConstraints();
			constraintsbeanInfoBancarias.gridx = 0; constraintsbeanInfoBancarias.gridy = 0;
			constraintsbeanInfoBancarias.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbeanInfoBancarias.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanInfoBancarias.insets = new java.awt.Insets(0, 12, 0, 12);
			// The bank bean sits in row 0, fills only horizontally and is anchored west. It has no
			// weights, so its height stays at its preferred size.
			getinfoBancarias().add(getbeanInfoBancarias(), constraintsbeanInfoBancarias);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjinfoBancarias;
  }

  private CSICombo ivjcomboCatFiscal = null;


  private CSILabel ivjlblCatFiscal = null;
  private CSILabel ivjlblNumMapaRes = null;
  private CSILabel ivjlblValTolerancia = null;
  private CSINumeric ivjtxtNumMapaResumo = null;
  private CSIMoney ivjtxtValNumTol = null;
  private IntCadastroCategoriaFiscalGui clienteCadastroCatFiscal;

  /**
   * These static key strings are fixed names of the same kind as the message keys passed to
   * getConstantes().busca.
   */
  private static final String LOJA_CAT_FISCAL = "LOJA_CAT_FISCAL";
  private static final String LOJA_CENTRO_DISTRIBUICAO = "LOJA_CENTRO_DISTRIBUICAO";
  private static final String LOJA_MAPA_RESUMO = "LOJA_MAPA_RESUMO";
  private static final String LOJA_VAL_TOLERANCIA = "LOJA_VAL_TOLERANCIA";


  /**
   * Construtor com argumentos
   */
  public TelaManutencaoLoja(
      ParametrosCliente pCliente, IntEntradaLoteGui newClienteEntradaLote
      ,IntCadastroLojaGui cliLoja
      ,IntCadastroCategoriaFiscalGui cliCatFiscal
      ,IntDescricoesGui cliDesc
      ,InterfaceDataSourceGui dtSrc
      ,boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)
      throws ExcecaoDadoInvalido {


    // Order matters here. setClienteCadastroCatFiscal throws ExcecaoDadoInvalido on null before
    // initialize() runs, so a bad argument stops construction before any widget setup. The clients
    // are stored before initialize() so they are already set when it runs.
    super(pCliente,newClienteEntradaLote);
    System.out.println("TELALoja-INIT");
    setClienteCadastroCatFiscal(cliCatFiscal);
    setClienteCadastroLoja(cliLoja);

    setClienteDataSource(dtSrc);
    setClienteDescricoes(cliDesc);

    initialize();
    // The four boolean flags are passed unchanged to habilitaOperacoes, and only after
    // initialize() has finished.
    habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
  }


    /**
    * Retorna o valor da variável clienteCadastroCatFiscal.
     */
  private IntCadastroCategoriaFiscalGui getClienteCadastroCatFiscal() {
	return clienteCadastroCatFiscal;
  }

  private CSICombo getcomboCatFiscal() {
	if (ivjcomboCatFiscal == null) {
		try {
			ivjcomboCatFiscal = new CSICombo();
			ivjcomboCatFiscal.setName("comboCatFiscal");
			// setTamanho(20) is the same size used for the cbPais combo.
			ivjcomboCatFiscal.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcomboCatFiscal;
  }

  private CSILabel getlblCatFiscal() {
	if (ivjlblCatFiscal == null) {
		try {
			ivjlblCatFiscal = new CSILabel();
			ivjlblCatFiscal.setName("lblCatFiscal");
			// The label text is set to its own component name. The getter itself supplies no other
			// text.
			ivjlblCatFiscal.setText("lblCatFiscal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblCatFiscal;
  }
  
  private CSILabel getlblNumMapaRes() {
	if (ivjlblNumMapaRes == null) {
		try {
			ivjlblNumMapaRes = new CSILabel();
			ivjlblNumMapaRes.setName("lblNumMapaRes");
			ivjlblNumMapaRes.setText("lblNumMapaRes");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblNumMapaRes;
  }

  private CSILabel getlblValTolerancia() {
	if (ivjlblValTolerancia == null) {
		try {
			ivjlblValTolerancia = new CSILabel();
			ivjlblValTolerancia.setName("lblValTolerancia");
			ivjlblValTolerancia.setText("lblValTolerancia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblValTolerancia;
  }
  
  private CSINumeric gettxtNumMapaResumo() {
	if (ivjtxtNumMapaResumo == null) {
		try {
			ivjtxtNumMapaResumo = new CSINumeric();
			ivjtxtNumMapaResumo.setName("txtNumMapaResumo");
			// The map field is a CSINumeric with setTamanho(6).
			ivjtxtNumMapaResumo.setTamanho(6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumMapaResumo;
  }
  
  private CSIMoney gettxtValNumTol() {
	if (ivjtxtValNumTol == null) {
		try {
			ivjtxtValNumTol = new CSIMoney();
			ivjtxtValNumTol.setName("txtValNumTol");
			// At most 7 digits are allowed before the decimal point. The value starts at
			// CSIBigDecimal.ZERO, so a new field holds zero rather than empty.
			ivjtxtValNumTol.setDigitsBeforeDP(7);
			ivjtxtValNumTol.setValor(CSIBigDecimal.ZERO);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtValNumTol;
  }

  private void setClienteCadastroCatFiscal(IntCadastroCategoriaFiscalGui cliCatFiscal) throws ExcecaoDadoInvalido {
	// A null client is rejected with the code "MR022", and the field keeps its previous value.
	if (cliCatFiscal == null)
	   throw new ExcecaoDadoInvalido("MR022");

	 clienteCadastroCatFiscal = cliCatFiscal;
  }


  /**
   * Este método verifica se o telefone digitado já consta na tabela correspondente aos telefones.
   */
  private boolean existeTelefoneJaInserido () {
  	
    CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::1");

    // Both entry values are trimmed. An empty extension therefore matches only a row whose
    // extension is also empty after trimming.
    String ramal = gettxtRamal().getText().trim();
    String fone = gettxtNumTelefone().getText().trim();

    CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::RAMAL = " + ramal + ", FONE = " + fone);

    // If the table returns a null vector, the loop is skipped and the method returns false.
    java.util.Vector listaTab = getrelnnTelefones().getDadoVetorTodasLinhas().getValor();
    if (listaTab != null) {
       CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::LISTA DA TABELA NAO E NULA");
       java.util.Vector colunas;
       for (int i = 0; i < listaTab.size(); i++) {
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::VOU PEGAR ELEMENTO " + i);
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::TIPO DO QUE VEM NA LISTA " + listaTab.elementAt(i).getClass().getName());
          // Each row must be a Vector with the phone at index 1 and the extension at index 2. A
          // shorter row throws ArrayIndexOutOfBoundsException, and a non-String cell throws
          // ClassCastException.
          colunas = (java.util.Vector)listaTab.elementAt(i);
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::PEGUEI COLUNAS, QTD COLUNAS = " + colunas.size());
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::TIPO DO ELEMENTO DA COLUNA 1: " + colunas.elementAt(1).getClass().getName());
          Object objUm = colunas.elementAt(1);
          String foneCol = (String)objUm;
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::PEGUEI COLUNA 1");
          Object objDois = colunas.elementAt(2);
          String ramalCol = (String)objDois;
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::PEGUEI COLUNA 2");

          String foneColStr = foneCol;
          String ramalColStr = ramalCol;
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::RAMAL COL = " + ramalColStr);
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::FONE  COL = " + foneColStr);
          // Rows where either cell is null are skipped, not counted as matches. The first row
          // where both trimmed values equal the entry values returns true. For example, entry
          // "3333-1111" with an empty extension matches the row cells " 3333-1111 " and "".
          if (foneColStr != null && ramalColStr != null) {
             if (foneColStr.trim().equals(fone) && ramalColStr.trim().equals(ramal)) {
                return true;
             }
          }
       }
    }
    return false;
  }

  

  /**
   * Widgets for country, daylight saving time, weekday panels and bank fields are held here. Each
   * stays null until its getter creates it.
   */
  private CSICombo ivjcbPais = null;
  private CSICheckBox ivjchboxEmHorarioVerao = null;
  private CSILabel ivjdp6 = null;
  private CSILabel ivjlblAgencia = null;
  private CSILabel ivjlblbanco = null;
  private CSILabel ivjlblCentroDistribuicao = null;
  private CSILabel ivjlblConta = null;
  private CSILabel ivjlblDV = null;
  private javax.swing.JPanel ivjPage = null;
  private CSIPainelHabilitacaoDiasSemanaLoja ivjpanelDiasSemana = null;
  private javax.swing.JPanel ivjpanelDiasSemanaHabilitados = null;
  private CSIText ivjtxtAgencia = null;
  private CSIText ivjtxtbanco = null;
  private CSIText ivjtxtCentroDistribuicao = null;
  private CSIText ivjtxtConta = null;
  private CSIText ivjtxtdp6 = null;
  private CSIText ivjtxtDV = null;
  /**
   * LOJA_EM_HORARIO_VERAO is another fixed key string, of the same kind as the ones declared
   * above.
   */
  private static final String LOJA_EM_HORARIO_VERAO = "LOJA_EM_HORARIO_VERAO";


  /**
   * Return cbPais	
   * @return CSICombo
   */

	private CSICombo getcbPais() {
		// On the first call, the combo is built, named "cbPais" and given size 20. Later calls
		// return the same instance. If creation fails, handleException is called and the field
		// stays null.
		if (ivjcbPais == null) {
			try {
				ivjcbPais = new CSICombo();
				ivjcbPais.setName("cbPais");
				ivjcbPais.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbPais;
	}

	
}
