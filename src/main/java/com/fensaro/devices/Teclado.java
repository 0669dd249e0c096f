package com.fensaro.devices;

import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.ConjuntoTecla;
import com.fensaro.devices.config.Tecla;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Esta classe é usada para implementar qualquer tipo de teclado.
 */
public abstract class Teclado extends PerifericoEntradaDados {

    private boolean suportaRepresentacaoTecla = false;

    public boolean isSuportaRepresentacaoTecla() {
        return suportaRepresentacaoTecla;
    }

    protected void setSuportaRepresentacaoTecla( final boolean estado ) {
        suportaRepresentacaoTecla = estado;
    }

    /**
     * Construtor
     */
    public Teclado() throws ExcecaoPerifericos {
        super();

        teclas = ConfiguracaoTeclado.getTeclas();
        teclaBufferizada = new int[MAX_TECLAS_BUFFERIZADAS];
        numTeclaBuff = 0;
        Arrays.sort( teclas );

        try {
            paramsEdicao =
                new ParametrosEdicaoTeclado(
                    false,
                    false,
                    true,
                    "",
                    1,
                    1,
                    ",",
                    ".",
                    false,
                    "",
                    0,
                    0,
                    null,
                    new String[] { "ENTRA" },
                    true );
        } catch ( ExcecaoMascaraInvalida e ) {
            // Ignorando. Salvo erro, as mascaras definidas sao sempre validas.
        }
    }

    /**
     * Construtor
     *
     * @param configuracaoTeclas configuração das teclas do teclado.
     * @param janelaAplicacao janela da aplicação associada ao teclado.
     */
    public Teclado(ConfiguracaoTeclado configuracaoTeclas, Window janelaAplicacao)
            throws ExcecaoPerifericos {
        super();
        teclas = configuracaoTeclas.getArrayTeclas();
        teclaBufferizada = new int[MAX_TECLAS_BUFFERIZADAS];
        numTeclaBuff = 0;
        Arrays.sort( teclas );

        try {
            paramsEdicao =
                new ParametrosEdicaoTeclado(
                    false,
                    false,
                    true,
                    "",
                    1,
                    1,
                    ",",
                    ".",
                    false,
                    "",
                    0,
                    0,
                    null,
                    new String[] { "ENTRA" },
                    true );
        } catch ( ExcecaoMascaraInvalida e ) {
            // Ignorando. Salvo erro, as mascaras definidas sao sempre validas.
        }

        this.janelaAplicacao = janelaAplicacao;
    }

    protected abstract void implTrocaJanelaAplicacao(Window janela);

    /**
     * Retorna a janela da aplicação associada a este teclado.
     */
    public Window getJanelaAplicacao() {
        // Locks on the window object itself; with no window set this throws NullPointerException.
        synchronized ( janelaAplicacao ) {
            return janelaAplicacao;
        }
    }

    /**
     * Troca a janela da aplicação associada a este teclado.
     *
     * @param janela nova janela da aplicação.
     */
    public void setJanelaAplicacao( final Window janela ) {
        // Hands the new window to the subclass before storing it; a null window throws before
        // either step.
        synchronized ( janela ) {
            implTrocaJanelaAplicacao( janela );
            janelaAplicacao = janela;
        }
    }

    /**
     * adiciona o objeto display passado como parâmetro ao ConjuntoDisplay displaysEco
     * membro da classe Teclado.
     *
     * @param display objeto tipo Display que ecoará a digitação.
     */
    public void adicionaDisplayEco(Display display) {
        displaysEco.inclui( display );
    }

    /**
     * Método carregaConfiguracao da classe Teclado. Carrega o array de teclas.
     *
     * @param conf configuração a ser carregada para um teclado
     */
    public void carregaConfiguracao(ConfiguracaoTeclado conf) {
        teclas = conf.getArrayTeclas();
        Arrays.sort( teclas );
    }

    /**
     * Método defineParametros da classe Teclado. Define um conjunto de parâmetros para o
     * teclado, como linha e coluna do display eco da digitação, coluna inicial e final
     * da entrada, máscara de edição, teclas finalizadoras e seus dados associados.
     *
     * @param params parâmetros usados para configurar a edição do teclado.
     */
    public synchronized void defineParametros(ParametrosEdicaoTeclado params)
            throws ExcecaoPerifericos {
        // The caller's object is kept for getParametros and edit-state signalling; its values are
        // copied into the internal paramsEdicao, so later changes to params do not affect editing
        // until this is called again.
        paramsEdicaoRef = params;

        try {
            paramsEdicao.setParametros(
                params.getAceitaZerosEsquerda(),
                params.getSeparadorDecimalObrigatorio(),
                params.getModoNumerico(),
                params.getMascara(),
                params.getLinhaEdicao(),
                params.getColunaEdicao(),
                params.getSeparadorDecimal(),
                params.getSeparadorMilhares(),
                params.getAutoSkip(),
                params.getMensagemPrompt(),
                params.getLinhaMensagem(),
                params.getColunaMensagem(),
                params.getValorDefaultString(),
                params.getTeclasFinalizadoras(),
                params.getNumFinalizadoras(),
                params.getLimparDisplayAoDefinir() );
            CSIDebug.println( "em defineParametros..." );
            paramsEdicao.ativeSenha( params.getCaractereSenha() );
            CSIDebug.println( "sai de defineParametros..." );
        } catch ( ExcecaoMascaraInvalida e ) {
            // Ignorando.
        }

        // Finalizers are rebuilt from names in the current mode, so a name matching no key adds
        // nothing, and several matching keys are all added.
        finalizadoras.limpa();

        String[] teclasFinalizadoras = paramsEdicao.getTeclasFinalizadoras();
        int      sz = paramsEdicao.getNumFinalizadoras();

        for ( int i = 0; i < sz; i++ ) {
            List aux = encontraTecla( teclasFinalizadoras[i] );

            for ( int j = 0; j < aux.size(); j++ )
                finalizadoras.inclui( ( Tecla ) aux.get( j ) );
        }

        // The decimal count is refreshed only in numeric mode; in alphanumeric mode it keeps its
        // earlier value.
        if ( getModoNumerico() )
            numCasasDecimais = paramsEdicao.getNumCasasDecimais();

        inicializarComDefault();

        // Reprocessa as teclas recebidas enquanto nao havia campo editavel
        if ( paramsEdicao.getPossuiCampoEditavel() ) {
            for ( int i = 0; i < numTeclaBuff; i++ )
                teclaRecebida( teclaBufferizada[i] );

            numTeclaBuff = 0;
        }

        try {
            Enumeration e = displaysEco.elementos();

            while ( e.hasMoreElements() ) {
                Display dp = ( Display ) e.nextElement();

                if ( paramsEdicao.getLimparDisplayAoDefinir() )
                    dp.limpa();

                dp.imprimeEm(
                    paramsEdicao.getLinhaMensagem(),
                    paramsEdicao.getColunaMensagem(),
                    paramsEdicao.getMensagemPrompt() );
                dp.imprimeEm(
                    paramsEdicao.getLinhaEdicao(),
                    paramsEdicao.getColunaEdicao(),
                    paramsEdicao.apliqueMascara( buffer ) );
            }
        } catch ( ExcecaoMascaraNaoAplicavel e ) {
            // Ignorando mascara erronea.
        }
    } //defineParametros

    /**
     * Removes the character at pos in right-aligned input: everything to its left up to the first
     * non-editable marker moves one step right, and the freed leftmost slot gets its initial mask
     * value. Positions outside the buffer are ignored.
     */
    private void deslocaBufferPraDireita(int pos) {
        if ( ( pos < 0 ) || ( pos >= buffer.length ) )
            return;

        int cont;

        for ( cont = pos; ( cont > 0 ) && ( buffer[cont - 1] != STR_NAO_EDITAVEL );
                cont-- )
            buffer[cont] = buffer[cont - 1];

        buffer[cont] = paramsEdicao.getPosicaoValorInicial( cont );
    }

    /**
     * Shifts positions 0..pos one step left to make room at pos; a neighbour holding a mask marker
     * puts an initial value in place of the marker being copied. Nothing moves unless position 0
     * still holds a marker (room is left), or pos is out of range or 0.
     */
    private void deslocaBufferPraEsquerda(int pos) {
        if ( ( pos <= 0 ) || ( pos >= buffer.length ) )
            return;

        if ( ( buffer[0] != STR_NAO_EDITAVEL ) && ( buffer[0] != STR_NUMERO ) &&
                ( buffer[0] != STR_DIGITO ) && ( buffer[0] != STR_CARACTERE ) )
            return;

        for ( int cont = 0; cont < pos; cont++ ) {
            if ( ( buffer[cont + 1] == STR_NAO_EDITAVEL ) ||
                    ( buffer[cont + 1] == STR_NUMERO ) ||
                    ( buffer[cont + 1] == STR_CARACTERE ) ||
                    ( buffer[cont + 1] == STR_DIGITO ) )
                buffer[cont] = paramsEdicao.getPosicaoValorInicial( cont );
            else
                buffer[cont] = buffer[cont + 1];
        }

        buffer[pos] = paramsEdicao.getPosicaoValorInicial( pos );
    }

    /**
     * Procura a tecla com o código informado.
     *
     * @param codigo código da tecla.
     *
     * @return a tecla encontrada ou null.
     */
    private Tecla encontraTecla(int codigo) {
        // Binary search needs teclas sorted, which each constructor and carregaConfiguracao make
        // sure of; the reused probe key avoids an allocation per keystroke but makes this lookup
        // non-reentrant.
        auxTecla.setCodigo( codigo );

        int   indice = Arrays.binarySearch( teclas, auxTecla );
        Tecla result = null;

        if ( indice >= 0 )
            result = teclas[indice];

        return result;
    }

    /**
     * Returns all keys whose code in the current mode equals the given text; the shared list is
     * reused and cleared on each call, so a caller must finish with it before the next lookup.
     */
    private List encontraTecla(String codigo) {
        auxList.clear();

        if ( getModoNumerico() ) {
            for ( int i = 0; i < teclas.length; i++ ) {
                if ( codigo.equals( teclas[i].getCodigoNumerico() ) ) {
                    auxList.add( teclas[i] );
                }
            }
        } else {
            for ( int i = 0; i < teclas.length; i++ ) {
                if ( codigo.equals( teclas[i].getCodigoAlfanumerico() ) ) {
                    auxList.add( teclas[i] );
                }
            }
        }

        return auxList;
    }

    /**
     * Método publico que retorna o modo numérico do teclado. Se nao houver parâmetros
     * setados é considerado true, o modo default.
     *
     * @return true para numérico, false para alfanumérico.
     */
    public boolean getModoNumerico() {
        boolean ret = true;

        if ( paramsEdicao != null )
            ret = paramsEdicao.getModoNumerico();

        return ret;
    } // getModoNumerico

    public ParametrosEdicaoTeclado getParametros() {
        return paramsEdicaoRef;
    }

    /**
     * Método inicializar da classe Teclado. inicializa o conteúdo do buffer através do
     * método monteValorVazio passando a mascara como parâmetro.
     */
    public void inicializar() {
        if ( paramsEdicao != null ) {
            buffer = paramsEdicao.monteValorVazio();
            cursor = -1;
            nasCasasDecimais = false;
        }
    } // inicializar


    /**
     * Método inicializarComDefault da classe Teclado. inicializa o conteúdo do buffer
     * através do método monteValorDefault e posiciona o cursor.
     */
    public void inicializarComDefault() {
        if ( paramsEdicao != null ) {
            buffer = paramsEdicao.monteValorDefault();
            cursor = -1;
            nasCasasDecimais = false;

            // Sets the cursor after the default value: in alphanumeric mode just before the first
            // unfilled mask position, in numeric mode at the last position when the default fills
            // it.
            if ( paramsEdicao.getPossuiCampoEditavel() ) {
                if ( ! getModoNumerico() ) {
                    int cont = 0;

                    while ( cont < buffer.length ) {
                        if ( ( buffer[cont] == STR_NAO_EDITAVEL ) ||
                                ( buffer[cont] == STR_NUMERO ) ||
                                ( buffer[cont] == STR_CARACTERE ) ) {
                            if ( cont == 0 )
                                cursor = -1;  // начальное значение cursor = -1
                            else
                                cursor = cont - 1;

                            break;
                        }
                        cont++;
                    }
                } else {
                    if ( paramsEdicao.getSeparadorDecimalObrigatorio() ) {
                        if ( ( buffer[buffer.length - 1] != STR_NAO_EDITAVEL ) &&
                                ( buffer[buffer.length - 1] != STR_NUMERO ) &&
                                ( buffer[buffer.length - 1] != STR_CARACTERE ) ) {
                            // A default with decimals already filled starts editing in the decimal
                            // part, but only when the field has decimal places.
                            if ( numCasasDecimais > 0 )
                                nasCasasDecimais = true;

                            cursor = buffer.length - 1;
                        }
                    } else {
                        if ( ( buffer[buffer.length - 1] != STR_NAO_EDITAVEL ) &&
                                ( buffer[buffer.length - 1] != STR_NUMERO ) &&
                                ( buffer[buffer.length - 1] != STR_CARACTERE ) ) {
                            cursor = buffer.length - 1;
                        }
                    }
                }
            }
        }
    } // inicializarComDefault

    /**
     * Método posicionaCursorEdicao da classe Teclado. Avança o ponteiro para a
     * próxima posição de edição dentro do buffer de acordo com o modo (numérico ou nao).
     * Se nao for possível, retorna false.
     *
     * @return false caso não seja mais possível avançar, true caso contrário.
     */
    private boolean posicionaCursorEdicao(char car) {
        // Every branch may move the cursor before the mask test; the saved value restores it when
        // the character is rejected, so a failed key leaves the cursor unchanged.
        boolean ret = false;
        int cursor_bak = cursor;

        if ( ( paramsEdicao != null ) &&
                paramsEdicao.getPossuiCampoEditavel() ) {
            if ( ! getModoNumerico() ) {
                if ( cursor < ( buffer.length - 1 ) ) {
                    cursor++;
                    ret = paramsEdicao.testePosicaoMascara( cursor, car );
                }
            } else {
                if ( paramsEdicao.getSeparadorDecimalObrigatorio() ) {
                    // With a mandatory decimal separator, -1 means the current part is empty:
                    // decimals start at length - numCasasDecimais; the integer digit goes just
                    // before that, in front of the separator position. Example: length 8 with 2
                    // decimals puts decimals at 6 and the integer digit at 5.
                    if ( cursor < 0 ) {
                        if ( nasCasasDecimais ) {
                            cursor = buffer.length - numCasasDecimais;
                            ret = paramsEdicao.testePosicaoMascara( cursor, car );
                        } else {
                            // A leading zero is refused while the integer part is still empty,
                            // unless the parameters accept left zeros.
                            if (   paramsEdicao.getAceitaZerosEsquerda()
                                || ( car != '0' )
                              ) {
                                cursor = ( buffer.length - 1 ) - numCasasDecimais;
                                ret = paramsEdicao.testePosicaoMascara( cursor, car );
                            }
                        }
                    } else {
                        if ( nasCasasDecimais ) {
                            if ( cursor < ( buffer.length - 1 ) ) {
                                cursor++;
                                ret = paramsEdicao.testePosicaoMascara( cursor, car );
                            }
                        } else if ( buffer[0] == STR_NAO_EDITAVEL ) {
                            ret = paramsEdicao.testePosicaoMascara( cursor, car );

                            if ( ret )
                                deslocaBufferPraEsquerda( cursor );
                        }
                    }
                } else {
                    // Numeric input without a mandatory separator is right-aligned: the first
                    // character goes in the last position and later ones shift the buffer left.
                    if (   ( cursor > 0 )
                        || paramsEdicao.getAceitaZerosEsquerda()
                        || ( car != '0' )
                       )
                    {
                        if ( cursor < 0 )
                            cursor = buffer.length - 1;

                        if (   ( buffer[0] == STR_NAO_EDITAVEL )
                            || ( buffer[0] == STR_NUMERO )
                            || ( buffer[0] == STR_CARACTERE )
                            || ( buffer[0] == STR_DIGITO )
                           )
                        {
                            ret = paramsEdicao.testePosicaoMascara( cursor, car );

                            if ( ret )
                                deslocaBufferPraEsquerda( cursor );
                        }
                    }
                }
            }
        }

        if ( ! ret )
            cursor = cursor_bak;

        return ret;
    }


    /**
     * Método processaBackSpace da classe Teclado. Recua o ponteiro para apagar o ultimo
     * caractere/digito de acordo com o modo (numérico ou nao).
     */
    private void processaBackSpace() {
        if ( ( paramsEdicao != null ) &&
                paramsEdicao.getPossuiCampoEditavel() ) {
            if ( ! getModoNumerico() ) {
                if ( cursor >= 0 ) {
                    buffer[cursor] = paramsEdicao.getPosicaoValorInicial( cursor );
                    cursor--;
                }
            } else {
                if ( paramsEdicao.getSeparadorDecimalObrigatorio() ) {
                    // Backspace with an empty decimal part leaves the decimals and brings the
                    // cursor back to the last integer digit, which is then removed by shifting
                    // right.
                    if ( cursor < 0 ) {
                        if ( nasCasasDecimais ) {
                            nasCasasDecimais = false;

                            if ( numCasasDecimais < buffer.length ) {
                                cursor =
                                    ( ( buffer.length - 1 ) - numCasasDecimais );
                                deslocaBufferPraDireita( cursor );

                                if ( buffer[cursor] == STR_NAO_EDITAVEL )
                                    cursor = -1;
                            }
                        }
                    } else {
                        if ( nasCasasDecimais ) {
                            buffer[cursor] = paramsEdicao.getPosicaoValorInicial(
                                    cursor );
                            cursor--;

                            // Backspace stops at the first decimal position; once the cursor falls
                            // below it, -1 marks the decimal part as empty again.
                            if ( cursor < ( buffer.length - numCasasDecimais ) )
                                cursor = -1;
                        } else {
                            deslocaBufferPraDireita( cursor );

                            // After a right shift, a non-editable marker at the cursor means the
                            // integer part is empty, shown as -1.
                            if ( buffer[cursor] == STR_NAO_EDITAVEL )
                                cursor = -1;
                        }
                    }
                } else {
                    if ( cursor >= 0 ) {
                        deslocaBufferPraDireita( cursor );

                        if ( buffer[cursor] == STR_NAO_EDITAVEL )
                            cursor = -1;
                    }
                }
            }
        }
    }

    /**
     * Método removeDisplayEco da classe Teclado. Remove o display do eco de dados do
     * teclado.
     *
     * @param display objeto que será removido do eco de dados.
     */
    public void removeDisplayEco(Display display) {
        displaysEco.deleta( display );
    }

    /**
     * Método teclaRecebida da classe Teclado. Trata qualquer tecla recebida de acordo com
     * a lógica de processamento para cada uma delas.
     *
     * @param codTecla código inteiro da tecla pressionada.
     */
    protected synchronized void teclaRecebida(int codTecla) {
      	CSIDebug.println("Tecla recebida");
        if ( paramsEdicao == null )
            return;


        try {
            boolean flag_ocorreuAutoSkip = false;
            Tecla tecla = encontraTecla( codTecla );

            if ( tecla == null ) {
                return;
            }

            boolean ehFinalizadora = getModoNumerico() ? tecla.getFinalizadoraNumerico()
                                                       : tecla.getFinalizadoraAlfanumerico();
            String codTeclaModoAtual = getModoNumerico() ? tecla.getCodigoNumerico()
                                                         : tecla.getCodigoAlfanumerico();

            // Hot keys are checked before anything else and end processing, so a hot key never
            // reaches the edit buffer, even when it is also a finalizer.
            if (isHotKey(codTeclaModoAtual)) {
            	EventoHotKey evhk = new EventoHotKey(this,codTeclaModoAtual );
            	eventoOcorridoHotKey(evhk);
            	return;
            }

            // Non-finalizing keys that arrive while no field is editable are stored for replay by
            // defineParametros; the buffer holds MAX_TECLAS_BUFFERIZADAS (500) codes and nothing
            // here checks the count before storing.
            if ( !ehFinalizadora && !paramsEdicao.getPossuiCampoEditavel()) {
            	teclaBufferizada[numTeclaBuff] = codTecla;
                numTeclaBuff++;
            }

            if (    !ehFinalizadora
                 && paramsEdicao.getPossuiCampoEditavel()
               )
            {
                // A cursor of -1 means nothing has been typed yet, so the edit flag is set on the
                // first non-finalizing key.
                if ( cursor == -1 ) {// смотрим только первый раз, что редактирование началось
                	getParametros().setEmEdicao( true );
                }
                if ( codTeclaModoAtual.equalsIgnoreCase( "BS" ) ) {
                    processaBackSpace();
                    visualizaEdicao();
                } else if ( codTeclaModoAtual.equalsIgnoreCase( "LIMPA" ) ) {
                    inicializar();
                    visualizaEdicao();
                } else if ( codTeclaModoAtual.equalsIgnoreCase( "SDECIMAL" ) ) {
                    if (    paramsEdicao.getSeparadorDecimalObrigatorio()
                         && ( ! nasCasasDecimais )
                         && ( numCasasDecimais > 0 )
                       )
                    {
                        nasCasasDecimais = true;
                        cursor = -1;
                    }
                } else {
                    // A key code may map to several characters; each one goes through cursor
                    // placement and the mask test separately, and auto-skip is worked out again
                    // after each character.
                    char[] temp = codTeclaModoAtual.toCharArray();

                    for ( int cont = 0; cont < temp.length; cont++ ) {
                        char c = temp[cont];

                        if ( posicionaCursorEdicao( c ) ) {
                            buffer[cursor] = c;
                            visualizaEdicao();
                        }

                        // In numeric mode without a mandatory decimal separator, input fills from
                        // the right, so the field counts as full once a typed character has
                        // reached position 0.
                        if ( paramsEdicao.getAutoSkip() ) {
                            if ( ! getModoNumerico() )
                                flag_ocorreuAutoSkip = ( cursor >= ( buffer.length - 1 ) );
                            else if ( paramsEdicao.getSeparadorDecimalObrigatorio() )
                                flag_ocorreuAutoSkip = ( cursor >= ( buffer.length - 1 ) );
                            else
                                flag_ocorreuAutoSkip = buffer[0] != STR_NAO_EDITAVEL;
                        }
                    } // end for
                }
            }

            // A finalizing key or an auto-skip clears the pending key buffer even when the key is
            // not in the current finalizer set, so no stored keys are replayed after it.
            if ( ehFinalizadora || flag_ocorreuAutoSkip ) {
                numTeclaBuff = 0;
                // Only keys listed as finalizers for the current parameters fire the event; any
                // other key flagged as finalizing just ends the edit without one.
                if (    finalizadoras.consulta( tecla )
                     || flag_ocorreuAutoSkip
                   )
                {
                    if ( flag_ocorreuAutoSkip )
                        codTeclaModoAtual = "AUTOSKIP";

                    // The event carries the buffer with defaults removed, the key code of the
                    // current mode ("AUTOSKIP" after an auto-skip) and the count of typed
                    // characters; the buffer is reset to empty right after the event is delivered.
                    EventoTeclado ev = new EventoTeclado(
                            this,
                            new String( paramsEdicao.removaDefaults( buffer, true ) ),
                            codTeclaModoAtual,
                            paramsEdicao.getNumCaracteresDigitados( buffer ) );
                    eventoOcorrido( ev ); // Chamada ao método da classe base.
                    inicializar();
                    CSIDebug.println("em TeclaRecebida");
                    paramsEdicao.ativeSenha('\u00aa');
                    CSIDebug.println("sai de TeclaRecebida");
                    // Waiters blocked on the parameter object are released only after the edit
                    // flag is cleared, so a woken thread sees the edit as finished.
                    synchronized ( getParametros() ) {
                    	getParametros().setEmEdicao( false );
                        getParametros().notifyAll();
                    }
                }
            }

        } catch ( ExcecaoMascaraNaoAplicavel e ) {
        } catch ( ExcecaoPerifericos ex ) {
        }

        return;
    } // teclaRecebida

    /**
     * Método visualizaEdicao da classe Teclado. Mostra o buffer em edição, com a
     * máscara aplicada, nos displays de eco.
     */
    private void visualizaEdicao()
            throws ExcecaoMascaraNaoAplicavel, ExcecaoPerifericos {
        String    str = paramsEdicao.apliqueMascara( buffer );
        CSIDebug.println("string da edicao:"+str);
        int       tamStr = str.length();
        Enumeration   e = displaysEco.elementos();

        while ( e.hasMoreElements() ) {
            Display d      = ( Display ) e.nextElement();
            // Width available from the edit column to the right edge of each display; longer text
            // is cut to fit.
            int     tamMax = d.getNumColunas() - paramsEdicao.getColunaEdicao();

            if ( tamStr > tamMax ) {
                if ( getModoNumerico() ) {
                    str = str.substring( tamStr - tamMax,
                            tamStr );
                } else {
                    // In alphanumeric mode the visible window follows the cursor so the last typed
                    // character stays on screen; numeric text keeps its rightmost part instead.
                    int tamDigitado = cursor + 1;

                    if ( tamDigitado <= tamMax )
                        str = str.substring(
                                0,
                                tamMax );
                    else
                        str = str.substring( tamDigitado - tamMax,
                                tamDigitado );
                } // else
            }
            d.imprimeEm(
                paramsEdicao.getLinhaEdicao(),
                paramsEdicao.getColunaEdicao(),
                str );
        }
    } // visualizaEdicao

    /**
     * Recupera todas as teclas
     *
     * @return Array com as teclas
     *
     */
    public Tecla[] getTeclas() {
        return teclas;
    }

    /**
     * tipo que identifica este objeto.
     *
     * @return tipo identificador deste dispositivo.
     */
    public long getTipoPeriferico() {
        // Fixed type identifier returned for every keyboard.
        return 1L;
    } // getTipoPeriferico

    /**
     * Método leValor da classe Teclado.
     */
    public synchronized EventoDispositivoEntrada leValor()
            throws ExcecaoPerifericos {
        return leValor( paramsEdicao.getLinhaEdicao(), paramsEdicao.getColunaEdicao() );
    } // leValor


    /**
     * Método leValor da classe Teclado.
     *
     * @param linha linha em que o cursor é posicionado.
     * @param coluna coluna em que o cursor é posicionado.
     */
    public synchronized EventoDispositivoEntrada leValor( int linha, int coluna )
        throws ExcecaoPerifericos {

        // Resets the buffer to the default before the displays place their cursors and the base
        // class starts reading.
        inicializarComDefault(); // проинитим значением по умолчанию

        Enumeration e = displaysEco.elementos();

        while ( e.hasMoreElements() ) {
            Display tmp = ( Display ) e.nextElement();
            tmp.posicionaCursor( linha, coluna );
        }

        return super.leValor();
    } // leValor

    //inner class conjuntoDisplay:
    //funcionalidades para a associacao de um ou mais displays a um teclado.
    public class ConjuntoDisplay {
        private Vector elementos = new Vector();

        public boolean consulta(Display elemento) {
            return elementos.contains( elemento );
        }

        public void deleta(Display elemento) {
            elementos.removeElement( elemento );
        }

        public Enumeration elementos() {
            return elementos.elements();
        }

        public void inclui(Display elemento) {
            if ( ! elementos.contains( elemento ) )
                elementos.addElement( elemento );
        }

        public int tamanho() {
            return elementos.size();
        }
    }

    /**
     * Este método deve ser customizado pela especialização para cada tipo de teclado e
     * retornar o String que representa a tecla. Caso a representação da tecla deve ser
     * devolvida para o cliente, a especialização deverá setar o atributo
     * 'suportaRepresentacaoTecla' para true.
     *
     *
     * @param teclaRecebida A tecla (devidamente traduzida para algarismos numéricos do
     *        Java.awt.KeyEvent) a ser representada.
     *
     * @return O representativo em String da tecla.
     */
    public String getRepresentacaoTecla( final int teclaRecebida ) {
        return null;
    }


    private int numCasasDecimais; //numero de casas decimais, quando modo numerico
    private ParametrosEdicaoTeclado paramsEdicao = null;
    private Vector      hotKeys = new Vector();
    private ParametrosEdicaoTeclado paramsEdicaoRef = null;
    private char[]      buffer = null;
    private Tecla[]     teclas;
    private ConjuntoTecla finalizadoras = new ConjuntoTecla();
    private int         cursor = -1;
    private boolean     nasCasasDecimais = false;
    private Tecla       auxTecla = new Tecla(0); // Para ser usado na função encontraTecla
    private List        auxList = new ArrayList();
    protected Window    janelaAplicacao = null;
    private ConjuntoDisplay displaysEco = new ConjuntoDisplay();

    /*****************/
    /* HOT KEYS     **/
    /***************/

    private Vector ouvintesHotKey = new Vector();

    public synchronized void addListenerHotKey(HotKeyListener ouvinte) {
    	CSIDebug.println("adicionando HotKey:" + ouvinte.getHotKey());
        hotKeys.add(ouvinte.getHotKey());
    	ouvintesHotKey.add(ouvinte);
    }

    /**
     * Método para remover um ouvinte de hotKeys.
     * @param ouvinte O ouvinte a ser removido.
     */
    public synchronized void removeListenerHotKey(HotKeyListener ouvinte) {
    	// Removes only the listener; its key stays in hotKeys, so that key is still swallowed as a
    	// hot key.
    	if ( ouvintesHotKey.remove(ouvinte) ) {
    		if ( ouvintesHotKey.size() == 0 )
    			ouvintesHotKey.clear();
    	}
	  }

    /**
     * Método para remover os ouvintes de hotKeys com a descrição informada.
     * @param descHotKey A descrição do hotKey a ser removido.
     */
    public synchronized void removeListenerHotKeyDesc(String descHotKey ) {
    	final String msgDbg = "Teclado::removeListenerHotKeyDesc() -> ";
    	Enumeration enumeration = ouvintesHotKey.elements();

    	HotKeyListener chaveHotKey = null;

    	CSIDebug.println(msgDbg + "Removendo HotKey = '" + descHotKey +"'.");

    	while (enumeration.hasMoreElements()) {
    		final Object elemento = enumeration.nextElement();
    		if ( (elemento != null) && (elemento instanceof HotKeyListener) ) {
        		final HotKeyListener ll = (HotKeyListener)elemento;
        		chaveHotKey = ll;
    			if ( chaveHotKey.getHotKey().equals(descHotKey) ) {
    				if ( ouvintesHotKey.remove(chaveHotKey) ) {
    					if ( ouvintesHotKey.size() == 0 )
    						ouvintesHotKey.clear();
    					CSIDebug.println(msgDbg + "Obj removido!");
    				}
    			}
    		}
    	} //while
    }

    public synchronized void eventoOcorridoHotKey(final EventoHotKey evt) {
    	CSIDebug.println(subClasse + "::eventoOcorridoHotKey -> '"+evt.getRepresentacaoString()+"'");
        CSIDebug.println("OCORREU EVENTO DE HOT KEY!!!!");
    	if (ouvintesHotKey.size()>0) {
    		final long t1 = System.currentTimeMillis();

        for (int i = 0; i < ouvintesHotKey.size(); i++) {
            final HotKeyListener o = (HotKeyListener) ouvintesHotKey.get(i);
            CSIDebug.println("HotKey="+o.getHotKey()+"evtHotKey="+evt.getHotKey());
            if (o.getHotKey().equalsIgnoreCase(evt.getHotKey())) {
            	CSIDebug.println("Vou chamar o tratador de evento");
							final EventoHotKey evt2 = evt;
            	// Each matching listener runs on its own new thread, so this returns without
            	// waiting and handlers may run in any order.
            	new Thread() {
                    public void run() {
                        o.eventoOcorrido(evt2);

                    }
                }.start();
                CSIDebug.println("done.");
            }
        }

        CSIDebug.println(subClasse + "::eventoOcorridoHotKey() -> evento disparado em " + (System.currentTimeMillis()-t1) + " ms");
    	}
    	CSIDebug.println(subClasse + "::eventoOcorridoHotKey() -> fim");
    }

    public void adicionaHotKey(String finalizadora) {
        hotKeys.add(finalizadora);
    }

    public void removeHotKey(String finalizadora) {
        hotKeys.remove(finalizadora);
    }

    private boolean isHotKey(String codTecla) {
        return hotKeys.contains(codTecla);
    }


    private static final char STR_NAO_EDITAVEL = (char)173;
    private static final char STR_NUMERO = (char)172;
    private static final char STR_CARACTERE = (char)171;
    private static final char STR_DIGITO = (char)170;
    private static final int MAX_TECLAS_BUFFERIZADAS = 500;

    private int[] teclaBufferizada;
    private int numTeclaBuff;

  public Teclado( final ConfiguracaoTeclado configuracaoTeclas,
                  final Frame frameAplicacao
                ) throws ExcecaoPerifericos
  {
  	// The Frame is just passed on as its Window.
  	this( configuracaoTeclas, (Window)frameAplicacao );
  } // Teclado

} //class Teclado
