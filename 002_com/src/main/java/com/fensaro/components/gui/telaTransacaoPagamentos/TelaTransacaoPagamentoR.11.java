package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.awt.event.FocusListener;

public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {
    //Flags que indicam se o usuário possui acesso a cada uma das opções
    //de manutenção do cadastro.
    private boolean acessoAltera = true;
    private boolean acessoConsulta = true;
    private boolean acessoExclui = true;
    private boolean acessoInclui = true;
    //Referência à interface para o cadastro de transações de fechamento de loja/PDV
    private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
    // Referência à interface para a conexão com o cadastro de transações de pagamento
    private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;
    // Referência à interface para obtenção de dados dos cadastros
    private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
    // Referência à interface para obtenção de dados dos cadastros
    private InterfaceDataSourceGui clienteDataSourceR;

    /**
     *  Converte um valor numérico para uma String de acordo com o formato
     *  de números dos parâmetros do cliente.
     *
     *@param  valor  valor numérico a ser formatado
     *@return  String formatada de acordo com a máscara do formato de números
     */
    private String numeroToString(CSIBigDecimal valor) {
        //Flags que indicam se a mascara e' com grupo, decimal ou os dois.
        boolean mascaraTemSeparadorDecimal = false;
        boolean mascaraTemSeparadorDeGrupo = false;
        //Obtem o formato numerico dos parametros do cliente
        String padraoNumero = getParamClient().getFormatoNumero();
        //Numero de digitos opcionais na parte inteira da máscara
        int nDigitosOpcionaisEsquerda = 0;
        //Numero de digitos opcionais na parte decimal da máscara
        int nDigitosOpcionaisDireita = 0;
        //Numero de casas decimais na máscara
        int nMascaraDecimais = 0;
        //Posição dos digitos relevantes no formato numérico
        int comecoNumero = 0;
        int fimNumero = padraoNumero.length() - 1;
        boolean cortaZerosAEsquerda = false, cortaZerosADireita = false;
        //Obtem intervalo do formato de números, com margens à esquerda e à
        //direita (prefixo e sufixo).
        int posDigObrigatorio = padraoNumero.indexOf('9');
        int posDigOpcional = padraoNumero.indexOf('Z');
        //Procura o primeiro caracter de formatacao de um digito OBRIGATORIO
        // ou OPCIONAL

        if (posDigOpcional == -1) {
            //Caso nao exista a letra 'Z', escolhe o digito obrigatorio
            comecoNumero = posDigObrigatorio;
        }
        else {
            if (posDigObrigatorio == -1) {
                comecoNumero = posDigOpcional;
                cortaZerosAEsquerda = true;
            }
            else {
                if (posDigObrigatorio < posDigOpcional) {
                    comecoNumero = posDigObrigatorio;
                }
                else {
                    comecoNumero = posDigOpcional;
                    cortaZerosAEsquerda = true;
                }
            }
        }
        //Procura o ultimo caracter de formatacao de um digito OBRIGATORIO ou
        // OPCIONAL
        posDigObrigatorio = padraoNumero.lastIndexOf('9');
        posDigOpcional = padraoNumero.lastIndexOf('Z');
        if (posDigOpcional == -1) {
            fimNumero = posDigObrigatorio;
        }
        else {
            if (posDigObrigatorio == -1) {
                fimNumero = posDigOpcional;
                cortaZerosADireita = true;
            }
            else {
                if (posDigOpcional > posDigObrigatorio) {
                    fimNumero = posDigOpcional;
                    cortaZerosADireita = true;
                }
                else {
                    fimNumero = posDigObrigatorio;
                }
            }
        }
        //Obtem o prefixo(esquerda) e o sufixo(direita) da máscara de formato de número
        String prefixo, sufixo;
        // Everything before the first digit character becomes the prefix, and everything after the
        // last becomes the suffix. Both are copied unchanged around the formatted number.
        if (comecoNumero == 0) {
            prefixo = "";
        }
        else {
            prefixo = padraoNumero.substring(0, comecoNumero);
        }
        if (fimNumero == padraoNumero.length() - 1) {
            sufixo = "";
        }
        else {
            sufixo = padraoNumero.substring(fimNumero + 1);
        }
        //Pega os caracteres da mascara que sao de digitos
        String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);
        // In the mask ',' is always the decimal separator and '.' the group separator, whatever
        // separators the client parameters use in the output. Every character after the ',' counts
        // as a decimal place. A '.' in the integer part is counted with the optional positions so
        // that it can be stripped along with leading zeros.
        for (int i = 0; i < meio.length(); i++) {
            //O separador decimal e ','
            if (meio.charAt(i) == ',') {
                mascaraTemSeparadorDecimal = true;
            }
            else {
                if (mascaraTemSeparadorDecimal) {
                    nMascaraDecimais++;
                    if (meio.charAt(i) == 'Z') {
                        nDigitosOpcionaisDireita++;
                    }
                }
                else if (meio.charAt(i) == 'Z') {
                    nDigitosOpcionaisEsquerda++;
                }
                else if (meio.charAt(i) == '.') {
                    //O separador de grupos e '.'
                    mascaraTemSeparadorDeGrupo = true;
                    nDigitosOpcionaisEsquerda++;
                }
            }
        }
        //Obtem o número em formato de String (de acordo com o formato)
        String numero = "";
        // The number is first produced padded to the full width of the digit part of the mask. The
        // client separators are passed only for the kinds of separator the mask actually contains.
        if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getParamClient().getSeparadorDecimal(), getParamClient().getSeparadorGrupo(), 2);
        }
        else if (mascaraTemSeparadorDecimal) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getParamClient().getSeparadorDecimal(), "", 2);
        }
        else if (mascaraTemSeparadorDeGrupo) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getParamClient().getSeparadorGrupo(), 2);
        }
        else {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);
        }
        //Remove zeros da direita
        if (cortaZerosADireita) {
            // Removes at most one trailing zero per optional decimal position, and stops at the
            // first character that is not a zero. A mask ending in "ZZ" turns "1,50" into "1,5"
            // and "1,00" into "1,".
            int i = 1;
            while (i <= nDigitosOpcionaisDireita && numero.charAt(numero.length() - 1) == '0') {
                numero = numero.substring(0, numero.length() - 1);
                i++;
            }
        }
        //Coloca o sinal no inicio do número
        String sinal = "";
        //Remove zeros da esquerda
        if (cortaZerosAEsquerda) {
            // The minus sign takes up one leading position, so one fewer optional position is left
            // for removing zeros.
            if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) {
                nDigitosOpcionaisEsquerda--;
            }
            // The sign is set aside so that zeros behind it can be removed, and it is put back in
            // front of the number when the result is built. Each pass removes at most one zero and
            // one group separator, and the loop stops as soon as a significant digit reaches the
            // front.
            for (int i = 0; i < nDigitosOpcionaisEsquerda; i++) {
                if (numero.charAt(0) == '-') {
                    sinal = "-";
                    numero = numero.substring(1);
                }
                if (numero.charAt(0) == '0') {
                    numero = numero.substring(1);
                }
                if (numero.charAt(0) == getParamClient().getSeparadorGrupo().charAt(0)) {
                    numero = numero.substring(1);
                }
                if (numero.charAt(0) != '0') {
                    break;
                }
            }
        }
        //Coloca o separador de grupo se for necessário
        if (mascaraTemSeparadorDeGrupo) {
            // This is the position of the rightmost group separator, counted from the end, past
            // the decimal places. It also skips the decimal separator when there is one, which is
            // why 4 is subtracted instead of 3. Earlier separators come every 4 characters, three
            // digits plus the separator itself.
            int indicePrimSeparador = 0;
            if (mascaraTemSeparadorDecimal) {
                indicePrimSeparador = numero.length() - 1;
                indicePrimSeparador -= nMascaraDecimais;
                indicePrimSeparador -= 4;
            }
            else {
                indicePrimSeparador = numero.length() - 1;
                indicePrimSeparador -= nMascaraDecimais;
                indicePrimSeparador -= 3;
            }
            for (int i = indicePrimSeparador; i > 0; i -= 4) {
                // A separator is inserted only where the padded number shows a '0' at that
                // position. Any other character there is left as it is.
                if (numero.charAt(i) == '0') {
                    StringBuffer sbuffer = new StringBuffer();
                    sbuffer.append(numero.substring(0, i));
                    sbuffer.append(getParamClient().getSeparadorGrupo());
                    sbuffer.append(numero.substring(i + 1));
                    numero = sbuffer.toString();
                }
            }
        }
        //Verifica se o numero e' maior que a mascara
        if (meio.length() < numero.length()) {
            StringBuffer numGrande = new StringBuffer();
            for (int i = 0; i < meio.length(); i++) {
                numGrande.append('*');
            }
            numero = numGrande.toString();
        }
        //Concatena e retorna o prefixo, sinal, número e sufixo
        StringBuffer buf = new StringBuffer();
        buf.append(prefixo);
        buf.append(sinal);
        buf.append(numero);
        buf.append(sufixo);
        String resultado = buf.toString();
        return resultado;
    }

    /**
     *  Método que inicializa a referência ao cadastro usado para a obtenção da
     *  conexão com a camada de acesso a dados do cadastro de transações de
     *  fechamento de loja/PDV.
     *
     *@param  cliTrans  Referência à interface para o cadastro de transações
     */
    private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans) throws ExcecaoDadoInvalido {
        // A null client is refused with message code MR022, so the field is never set to null
        // through this method.
        if (cliTrans == null) {
            throw new ExcecaoDadoInvalido("MR022");
        }
        clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
    }

	/**
	 *  Método que inicializa a referência ao cadastro usado para a obtenção da
	 *  conexão com a camada de acesso a dados do cadastro de transações de pagamento.
	 *
	 *@param  cliTrans  Referência à interface para o cadastro de transações
	 */
	private void setClienteCadastroTransPag(IntCadastroTransacaoPagamentoGui cliTrans) throws ExcecaoDadoInvalido {
		// A null client is refused with message code MR022, so the field is never set to null
		// through this method.
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroTransPag = cliTrans;
	}
	  /**
	   *  Valida o digito verificador (pesos 1 e 2, módulo 10).
	   *
	   *@param  codigoString  Código a ser validado, acrescido do digito verificador à sua direita.
	   *@exception  ExcecaoCodigoInvalido  Caso o código seja inválido.
	   *@exception  ExcecaoDigitoInvalido  Caso o digito seja inválido.
	   */
	  private void validaDigito(String codigoString) throws ExcecaoCodigoInvalido,
	      ExcecaoDigitoInvalido {
	    int contador;
	    int multiplicador = 1;
	    int digito = 0;
	    
	    // Rejeita código nulo, vazio, não numérico ou igual a zero
	    try {
	    	// Long.parseLong throws on blanks, signs other than a leading minus, and values past
	    	// the long range, so those all end up as ExcecaoDigitoInvalido. A code made only of
	    	// zeros is rejected here too.
	    	if(codigoString == null || StringUtil.allTrim(codigoString).equals("") || Long.parseLong(codigoString)==0) {
	    		throw new ExcecaoDigitoInvalido();
	    	}
		} catch (NumberFormatException numeroNaoValido) {
			throw new ExcecaoDigitoInvalido();
	    }
	    // After the checks above the code has at least one character. A single-character code
	    // leaves an empty payload, whose sum is 0, so it passes only when that character is "0",
	    // and the zero check has already refused that.
	    String campo = codigoString.substring(0, codigoString.length() - 1);
	    String validaDigito = codigoString.substring(codigoString.length() - 1);
	    // Walks the payload from its rightmost digit leftwards, so that digit gets weight 1, the
	    // next weight 2, and so on. For "1234" plus check digit the payload "123" gives 3*1 + 2*2
	    // + 1*1 = 8, so the whole code must end in 8.
	    for (contador = campo.length(); contador > 0; contador--) {
	      int produtoDigito;
	       try {
	        //Tenta converter para número
	        produtoDigito = new Integer(campo.substring(contador - 1, contador)).intValue();
	      }
	      catch (NumberFormatException numeroNaoValido) {
	        throw new ExcecaoCodigoInvalido();
	      }
	      produtoDigito = produtoDigito * multiplicador;
	      digito = digito + produtoDigito;
	      // Alternates the weight between 1 and 2: (1 % 2) + 1 = 2 and (2 % 2) + 1 = 1.
	      multiplicador = (multiplicador % 2) + 1;
	    }
	    // Each product is added whole rather than split into digits, so a weight-2 digit of 7 adds
	    // 14. The check digit is the plain sum modulo 10, not its complement to 10.
	    digito = digito % 10;
	    CSIDebug.println("VerificadorDigito::validaDigito - digito = " + digito);
	    // The check digit is compared as text, so it must be exactly one character equal to the
	    // decimal form of the sum modulo 10.
	    if (!validaDigito.equals(digito + "")) {
	      throw new ExcecaoDigitoInvalido();
	    }
	  }
	  private void verificaAcesso() {
	    // When no day close exists or no date has been entered, the exception is swallowed and the
	    // enabled operations stay as they were.
	    try {
	      TransFechamentoDia fechamentoDia;
	      System.out.println("::: verificaAcesso()::: getbiLoja().getCodigo()= "+getbiLoja().getCodigo());
	      System.out.println("::: verificaAcesso()::: getdtData().getDataEditada()= "+getdtData().getDataEditada());
	      fechamentoDia = FabricaDALEP.getCadastroTransacoes().
			buscaTransFechDia(getbiLoja().getCodigo(), getdtData().getDataEditada());
	      System.out.println("::: verificaAcesso()::: TransFechamentoDia = "+fechamentoDia);
	      System.out.println("::: verificaAcesso()::: fechamentoDia.getStatusExecucao() = "+((TransRotinasOperacionais) fechamentoDia).getStatusExecucao());
	      // A day close whose status is neither "insucesso" nor "emAndamento" disables insert,
	      // update and delete, leaving only the consult permission. Otherwise all operations are
	      // enabled, regardless of the access flags passed to the constructor.
	      if ((!"insucesso".equals(((TransRotinasOperacionais) fechamentoDia).getStatusExecucao())) && (!"emAndamento".equals(((TransRotinasOperacionais) fechamentoDia).getStatusExecucao()))) {
	          System.out.println("::: verificaAcesso() ::: habilitaOperacoes(false, false, false, acessoConsulta) ");
	          habilitaOperacoes(false, false, false, acessoConsulta);
	      } else {
		        habilitaOperacoes(true, true, true, acessoConsulta);
		        System.out.println("::: verificaAcesso() ::: habilitaOperacoes(true, true, true, acessoConsulta) ");
	      }
	    } catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (ExcecaoErroCAD e) {
			System.out.println("::: verificaAcesso() ::: Nao achou transacao ");
			e.printStackTrace();
		}
	} // verificaAcesso

	  /**
	   * Construtor da tela de transações de pagamento.
	   *
	   *@param pCliente objeto que guarda parâmetros para o cliente
	   *@param cliDesc Referência à interface para obtenção de descrição e valor
	   *      de campos com código
	   *@param acessoInc indica se o usuário tem acesso à inclusão
	   *@param acessoAlt indica se o usuário tem acesso à alteração
	   *@param acessoExc indica se o usuário tem acesso à exclusão
	   *@param acessoBus indica se o usuário tem acesso à busca
	   */
	  public TelaTransacaoPagamentoR(ParametrosCliente pCliente,
	      IntEntradaLoteGui newClienteEntradaLote,
	      IntCadastroTransacaoPagamentoGui cliTransPag,
	      IntCadastroFormasRecebimentoGui cliForma,
	      IntCadastroLojaGui cliLoja,
	      IntCadastroPlanoPagamentoGui cliPlano,
	      IntCadastroUsuarioGui cliUsu,
	      IntCadastroConfComponenteGui cliComp,
	      IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
	      IntDescricoesGui cliDesc,
	      InterfaceDataSourceGui dtSrc,
	      InterfaceDataSourceComPaginacaoGui dtSrcPag,
	      InterfaceDataSourceGui dtSrcR,
	      InterfaceDataSourceComPaginacaoGui dtSrcPagR,
	      String[] codFormas, String[] idFormas, String[] tipFormas, String[] descFormas,
	      String[] codPlanos, String[] descPlanos, boolean acessoInc, boolean acessoAlt,
	      boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
	    super(pCliente, newClienteEntradaLote);
	CSIDebug.println("TelaTransVenda::inicio");
		setClienteCadastroTransPag(cliTransPag);
		setClienteDataSource(dtSrc);
		// Insere variáveis com o cliente DS paginado
		setClienteDataSourcePag(dtSrcPag);
		setClienteDataSourceR(dtSrcR);
		setClienteDataSourcePagR(dtSrcPagR);
	    setClienteDescricoes(cliDesc);
	    setClienteCadastroForma(cliForma);
	    setClienteCadastroLoja(cliLoja);
	    setClienteCadastroPlano(cliPlano);
	    setClienteCadastroUsuario(cliUsu);
	    setClienteCadastroComponente(cliComp);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	    setCodigosFormas(codFormas);
	    setIdsFormas(idFormas);
	    setDescricoesFormas(descFormas);
		// Each form type must be an integer string. A non-numeric entry throws
		// NumberFormatException, which aborts the constructor.
		int [] tipos = new int[tipFormas.length];
		for (int i = 0; i < tipFormas.length; i++) {
			tipos[i] = new Integer(tipFormas[i]).intValue();
		}
		setTiposFormas(tipos);
	    setCodigosPlanos(codPlanos);
	    setDescricoesPlanos(descPlanos);
	    // The access flags are stored after initialize(). Whatever initialize() triggers still
	    // sees the default values of true.
	    initialize();
	    this.acessoAltera = acessoAlt;
	    this.acessoExclui = acessoExc;
	    this.acessoConsulta = acessoBus;
	    this.acessoInclui = acessoInc;
	    habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
		CSIDebug.println("TelaTransPagamento::fim");
	  }
	  /**
	   *  Retorna a referência às conexões com a camada de acesso a dados para
	   *  uma tabela paginada (para navegação)
	   *
	   *@return  Referência às conexões com a camada de acesso a dados
	   */
	  private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
	    return clienteDataSourcePagR;
	  }

		/**
		 *  Retorna a referência às conexões com a camada de acesso a dados.
		 *
		 *@return  Referência às conexões com a camada de acesso a dados
		 */
		private InterfaceDataSourceGui getClienteDataSourceR() {
			CSIDebug.println("TelaFechamentoX :: cliDS = "+clienteDataSourceR);
			return clienteDataSourceR;
		}


		private void setClienteDataSourcePagR(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
			// A null data source is refused with message code MR023.
			if (cliDtSrc == null) {
			  throw new ExcecaoDadoInvalido("MR023");
			}
			this.clienteDataSourcePagR = cliDtSrc;
		}


		private void setClienteDataSourceR(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
			// A null data source is refused with message code MR023.
			if (cliDtSrc == null) {
				throw new ExcecaoDadoInvalido("MR023");
			}
			this.clienteDataSourceR = cliDtSrc;
		}

	  
}
