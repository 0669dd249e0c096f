package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

@SuppressWarnings( { "unchecked", "rawtypes" } )
public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {

    // =============
    // Atributos
    // =============

    private final CacheLeituraIBMSJ6 cache;
    private final CMOSIBMSJ6 cmosImp;
    protected ProtocoloIBMSJ6 proto;

    // ======================================
    // Definicoes Gerenciais - Sincronizacao
    // ======================================

    public String[] sincronizaTabelaPagamentos( String[] fmPgtos , boolean[] emiteComprovante , String[] codigos ) throws ExcecaoErroImpressora {

        final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaPagamentos() -> ";

        Hashtable pgtosEnc = new Hashtable();
        Hashtable pgtosEncEmitComp = new Hashtable();
        int numDescEnc = 0;

        // Atualiza o cache da tabela de pagamentos da impressora
        atualizaTabelaPgtos();

        for( int ct = 0 ; ct < fmPgtos.length ; ct++ ) {
            String pagamento = fmPgtos[ct].trim().toUpperCase();
            boolean pgtoEncontrado = false;
            if( pagamento.length() != 0 ) {
                // Truncamento automatico
                if( pagamento.length() > 15 ) {
                    pagamento = pagamento.substring( 0 , 15 );
                }

                // Verificando se o pagamento ja foi sincronizado
                for( int ct2 = 0 ; ct2 < cache.numPgtos ; ct2++ ) {
                    // "DINHEIRO" always maps to index 01 without a receipt, but since the test
                    // sits inside the cache loop it only matches when cache.numPgtos is above
                    // zero.
                    if( pagamento.equals( "DINHEIRO" ) ) {

                        codigos[ct] = "01"; // Dinheiro - indice = 1
                        emiteComprovante[ct] = false;
                        pgtoEncontrado = true;
                    }
                    else {
                        if( pagamento.equals( cache.tabPgtoDesc[ct2].trim().toUpperCase() ) ) {
                            codigos[ct] = cache.tabPgtoInd[ct2];
                            emiteComprovante[ct] = cache.tabPgtoVinc[ct2];
                            pgtoEncontrado = true;
                        } // if - Pagamento encontrado!
                    } //else - Se nao eh dinheiro
                    if( pgtoEncontrado ) {
                        break;
                    }
                } //for - Comparacao dos pgtos

                // Nao encontrou o pagamento, verificando se ja foi encontrado anteriormente
                // para nao ser sincronizado novamente
                if( !pgtoEncontrado && pgtosEnc.containsKey( pagamento ) ) {
                    codigos[ct] = ( String )pgtosEnc.get( pagamento );
                    // The receipt flag is looked up by index code, not by name, and it comes from
                    // the first definition of that name.
                    emiteComprovante[ct] = ( ( Boolean )pgtosEncEmitComp.get( codigos[ct] ) ).booleanValue();
                    pgtoEncontrado = true;
                }
                if( pgtoEncontrado ) {
                    numDescEnc++;
                }
                // Nao encontrado! Define nova descricao no primeiro codigo vazio da impressora!
                else {

                    String indicePgto = null;

                    // Procurando por algum indice livre na impressora
                    // Comando "Recuperar configuracao de meio de pagamento".
                    byte[] cmd = new byte[ 6 ];
                    cmd[0] = 0x1B;
                    cmd[1] = 0x66;
                    cmd[2] = ( byte )0xDB;
                    cmd[3] = 0x08;

                    // Indexes 01 to 28 are probed in order, and the first one whose reply has a
                    // zero at byte 37 is taken as free.
                    for( int ct2 = 1 ; ct2 <= 28 ; ct2++ ) {
                        indicePgto = Formatador.justificarTexto( Integer.toString( ct2 ) , 2 , false , '0' );
                        cmd[4] = ( byte )indicePgto.charAt( 0 );
                        cmd[5] = ( byte )indicePgto.charAt( 1 );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        proto.testaRetornoIF( rc );

                        // A reply of any length other than 46 bytes aborts the whole sync with
                        // PER711, including the pagamentos already defined.
                        if( rc.resposta.length != 46 ) {
                            throw new ExcecaoErroImpressora( "PER711" );
                        }

                        if( ( rc.resposta[37] & 0x00FF ) != 0 ) {
                            indicePgto = null;
                        }
                        else {
                            break;
                        }
                    } //for - Procurando por meios de pagamentos nao configurados

                    // Nao achou indice disponivel para gravar o pagamento
                    if( indicePgto == null ) {
                        CSIDebug.println( msgDbg + "Nenhum indice disponivel na impressora!" );
                        codigos[ct] = "";
                    }
                    // Achou indice disponivel na impressora, sincronizando a descricao
                    else {
                        // Justificando a forma de pagamento com o tamanho que comporta a impressora
                        pagamento = Formatador.justificarTexto( pagamento , 15 , true , ' ' );

                        // Definir configuracao de pagamento
                        // Comando "Definir configuracao de meio de pagamento".
                        cmd = new byte[ 21 ];
                        cmd[0] = 0x1B;
                        cmd[1] = 0x66;
                        cmd[2] = 0x24;

                        // Declarando se o pagamento imprime ou nao o comprovante no rodape do cupom.
                        if( emiteComprovante[ct] == true ) {
                            cmd[3] = 1; // Imprimir no rodape
                        }
                        else {
                            cmd[3] = 0; // Nao imprimir no rodape
                        }
                        cmd[4] = ( byte )indicePgto.charAt( 0 );
                        cmd[5] = ( byte )indicePgto.charAt( 1 );
                        // The name was padded to 15 characters just above, so this copy always
                        // fills bytes 6 to 20 of the 21-byte command.
                        System.arraycopy( pagamento.getBytes() , 0 , cmd , 6 , 15 );

                        CSIDebug.println( msgDbg + "Tentando definir '" + pagamento + "' em " + indicePgto + "!" );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        if( rc.codRet == 0 && rc.codErro == 0x43 ) {
                            CSIDebug.println( msgDbg + "Pagamento sincronizado = '" + pagamento + "' (" + indicePgto + ")." );
                            codigos[ct] = indicePgto;
                            // Names defined in this call are remembered, so a repeated name in
                            // fmPgtos reuses the same index instead of taking a second free slot.
                            pgtosEnc.put( pagamento.trim() , indicePgto );

                            if( emiteComprovante[ct] ) {
                                pgtosEncEmitComp.put( indicePgto , new Boolean( true ) );
                            }
                            else {
                                pgtosEncEmitComp.put( indicePgto , new Boolean( false ) );
                            }
                            numDescEnc++;
                        } //if - Retorno positivo de definicao de pagamento
                        else {
                            codigos[ct] = "";
                        }
                    } //else
                } // else
            } //if - Tam pgto > 0
        } //for - Quantidade de pagamentos

        // Blank names are never counted, and their codes stay as the caller passed them, so they
        // only show up in the result when that code is null or empty.
        String[] retorno = new String[fmPgtos.length - numDescEnc];

        // Retorna os pagamentos que nao puderam ser sincronizados
        int j = 0;
        if( fmPgtos.length != numDescEnc ) {
            for( int ct = 0 ; ct < fmPgtos.length ; ct++ ) {
                if( codigos[ct] == null || codigos[ct].equals( "" ) ) {
                    retorno[j++] = fmPgtos[ct];
                    CSIDebug.println( "Pagamento nao sincronizado = " + fmPgtos[ct] );
                }
            }
        }

        return retorno;
    } //m:sincronizaTabelaPagamentos

    public String[] sincronizaTabelaTributacoes( String[] tribs , CSIBigDecimal[] aliquotas , String[] codigos ) throws ExcecaoErroImpressora {
        final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaTributacoes() -> ";

        Hashtable tribsNaoEnc = new Hashtable();
        int numDescEnc = 0;

        // Atualiza o cache da tabela de tributacoes da impressora
        atualizaTabelaTributacoes();

        for( int ct = 0 ; ct < tribs.length ; ct++ ) {
            String tribApp = tribs[ct].trim().toUpperCase();
            boolean tribEncontrada = false;
            if( tribApp.length() != 0 ) {
                // Ajusta a TAG no formato de dois caracteres (ex.: "S6" -> "S06") para casar com as cacheadas da impressora
                if( ( tribApp.charAt( 0 ) == 'T' || tribApp.charAt( 0 ) == 'S' ) && tribApp.length() == 2 ) {
                    tribApp = tribApp.charAt( 0 ) + "" + "0" + tribApp.charAt( 1 );
                }
                for( int ct2 = 0 ; ct2 < cache.numTribs ; ct2++ ) {
                    // The fixed F, I, N, FS, IS and NS codes are checked inside the cache loop, so
                    // they are only matched when the printer cache has at least one entry.
                    if( tribApp.equals( "F" ) ) {
                        codigos[ct] = "FT01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "I" ) ) {
                        codigos[ct] = "IT01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "N" ) ) {
                        codigos[ct] = "NT01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "FS" ) ) {
                        codigos[ct] = "FS01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "IS" ) ) {
                        codigos[ct] = "IS01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "NS" ) ) {
                        codigos[ct] = "NS01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else {
                        if( tribApp.charAt( 0 ) == cache.tabTribDesc[ct2].charAt( 0 ) ) {
                            // Verificacao da Aliquota
                            if( aliquotas[ct].equals( new CSIBigDecimal( cache.tabTribAliq[ct2] , 2 ) ) ) {
                                codigos[ct] = cache.tabTribCod[ct2];
                                tribEncontrada = true;
                            }
                        } // if - Tributacao encontrada!
                    } //else
                    if( tribEncontrada ) {
                        numDescEnc++;
                        break;
                    }
                } //for - Comparacao das tribs
                if( !tribEncontrada ) {
                    //é uma tributacao que nao encontrou campo reservado na impressora
                    tribsNaoEnc.put( tribs[ct] , aliquotas[ct] );
                }
            }
        } //for - Quantidade de tribs

        CSIDebug.println( msgDbg + "sincronizaTabelaTributacoes :: tribsNaoEnc :: " + tribsNaoEnc );

        //todas tributacoes foram encontradas
        if( tribs.length == numDescEnc ) {
            return new String[0];
        }

        int pos = 4; //posicao incial
        // The define command is a 4-byte header plus 16 slots of 5 bytes (type char and four rate
        // digits), 4 + 16 * 5 = 84, so every one of the 16 indexes must write exactly 5 bytes or
        // the layout shifts.
        byte cmd[] = new byte[84]; //tamanho do comando
        cmd[0] = 0x1B;
        cmd[1] = 0x66;
        cmd[2] = 0x20;
        cmd[3] = 0;

        // Keys are snapshotted into a list so that entries can be taken in turn with n while the
        // table itself is changed by remove.
        List colecaoChaves = Arrays.asList( tribsNaoEnc.keySet().toArray() );
        int n = 0;
        // The whole table is redefined in one command, so every index 1 to 16 is read back first
        // and existing entries are copied into the command unchanged.
        for( int ct = 1 ; ct <= 16 ; ct++ ) {
            String indice = null;
            char tipo = ' ';

            indice = Formatador.justificarTexto( Integer.toString( ct ) , 2 , false , '0' );

            // Recuperando tributacao
            byte[] cmd2 = new byte[ 6 ];
            cmd2[0] = 0x1B;
            cmd2[1] = 0x66;
            cmd2[2] = ( byte )0xDB;
            cmd2[3] = 0x06;
            cmd2[4] = ( byte )indice.charAt( 0 );
            cmd2[5] = ( byte )indice.charAt( 1 );

            // setFlagReenvio(false) is set before each command in this table sequence.
            setFlagReenvio( false );
            RetornoIF rc = proto.enviaRecebeCmdo( cmd2 );

            proto.testaRetornoIF( rc );

            if( rc.resposta.length != 30 ) {
                throw new ExcecaoErroImpressora( "PER711" );
            }

            tipo = ( char )( rc.resposta[15] & 0x00FF );

            if( ( tipo == 'S' ) || ( tipo == 'T' ) ) {
            } //if - Indice preenchido
            else {
                //encontrou um vazio
                //verificar a lista de nao encontradas
                if( tribsNaoEnc.isEmpty() || n >= colecaoChaves.size() ) {
                } //if-aliquotas nao encontradas
                else {
                    //pega nova tributacao para ser cadastrada
                    String strDescAliq = ( String )colecaoChaves.get( n++ );
                    // setScale(2, 1) uses rounding mode 1 (round down in java.math.BigDecimal
                    // terms), so 7.499 becomes "7.49" rather than "7.50" before the dot is
                    // removed.
                    String strAliq = ( ( CSIBigDecimal )tribsNaoEnc.get( strDescAliq ) ).setScale( 2 , 1 ).toString();

                    // A 'T' rate is only added when validaInclusaoAliquota accepts it for uf,
                    // while an 'S' rate is always added; a rejected 'T' entry falls through and
                    // the slot is resent as it was.
                    if( ( strDescAliq.toUpperCase().charAt( 0 ) == 'T' && validaInclusaoAliquota( uf , ( CSIBigDecimal )tribsNaoEnc.get( strDescAliq ) ) ) || strDescAliq.toUpperCase().charAt( 0 ) == 'S' ) {

                        strAliq = strAliq.replaceAll( "\\." , "" );
                        strAliq = Formatador.justificarTexto( strAliq , 4 , false , '0' );

                        //Montando novo indice --> T.TTTT
                        cmd[pos++] = ( byte )strDescAliq.toUpperCase().charAt( 0 );
                        System.arraycopy( strAliq.getBytes() , 0 , cmd , pos , 4 );
                        pos += 4;
                        tribsNaoEnc.remove( strDescAliq );
                        // A slot that takes a new rate skips the rebuild of the old entry below,
                        // so each loop pass fills exactly one 5-byte slot either way.
                        continue;
                    } // if - Incluir novas aliquotas
                }
            } //senao - posicao vazia
            //caiu aqui na excucao: eh um indice preenchido ou as referencias a tributacoes realmente nao sincronizadas terminaram.

            // Montando tributacao antiga
            long aliq = ( rc.resposta[16] & 0xFF ) << 8;
            aliq += ( rc.resposta[17] & 0xFF );
            String strAliq = CSIBigDecimal.getInstance( aliq , 2 ).toString();
            //Se a aliquota contiver "." remove
            strAliq = strAliq.replaceAll( "\\." , "" );
            strAliq = Formatador.justificarTexto( strAliq , 4 , false , '0' );
            //Montando indice --> T.TTTT
            if( ( tipo == 'T' ) || ( tipo == 'S' ) ) {
                cmd[pos++] = ( byte )tipo;
            }
            else {
                // An empty slot with nothing left to place is still sent, with '0' as its type, to
                // keep all 16 positions in the command.
                cmd[pos++] = 0x30; //caso nao possua tributacao volta 0 como indice default
            }

            System.arraycopy( strAliq.getBytes() , 0 , cmd , pos , 4 );
            pos += 4;
        } //passou 16 vezes inseriu 16 tributacoes

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        // codRet 0 with codErro 0x43 is the only reply treated as a successful definition here;
        // anything else leaves the codes from the first pass.
        if( rc.codRet == 0 && rc.codErro == 0x43 ) {
            CSIDebug.println( msgDbg + "Definicao de tributacoes realizada com sucesso!" );
            // Tributacoes definidas, refazendo a busca dos indices das tributacoes

            numDescEnc = 0;
            // The cache is reread so that the codes come from the indexes the printer actually
            // assigned to the new rates.
            atualizaTabelaTributacoes();
            for( int ct = 0 ; ct < tribs.length ; ct++ ) {
                String tribApp = tribs[ct].trim().toUpperCase();
                boolean tribEncontrada = false;

                if( tribApp.length() != 0 ) {
                    // Ajusta a TAG no formato de dois caracteres (ex.: "S6" -> "S06") para casar com as cacheadas da impressora
                    if( ( tribApp.charAt( 0 ) == 'T' || tribApp.charAt( 0 ) == 'S' ) && tribApp.length() == 2 ) {
                        tribApp = tribApp.charAt( 0 ) + "" + "0" + tribApp.charAt( 1 );
                    }

                    for( int ct2 = 0 ; ct2 < cache.numTribs ; ct2++ ) {
                        if( tribApp.equals( "F" ) ) {
                            codigos[ct] = "FT01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "I" ) ) {
                            codigos[ct] = "IT01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "N" ) ) {
                            codigos[ct] = "NT01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "FS" ) ) {
                            codigos[ct] = "FS01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "IS" ) ) {
                            codigos[ct] = "IS01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "NS" ) ) {
                            codigos[ct] = "NS01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else {
                            // Verificacao da Aliquota
                            if( aliquotas[ct].equals( new CSIBigDecimal( cache.tabTribAliq[ct2] , 2 ) ) ) {
                                codigos[ct] = cache.tabTribCod[ct2];
                                tribEncontrada = true;

                            } // if - Tributacao encontrada!
                        } //else
                        if( tribEncontrada ) {
                            numDescEnc++;
                            break;
                        } // if = tributacao ja foi encontrada!
                    } //for - Comparacao das tribs
                    if( !tribEncontrada ) {
                        //é uma tributacao que nao encontrou campo reservado na impressora
                        tribsNaoEnc.put( tribs[ct] , aliquotas[ct] );
                    }
                }

            } //for - Quantidade de tribs

            //todas tributacoes foram encontradas
            if( tribs.length == numDescEnc ) {
                return new String[0];
            }

        } //if - Retorno positivo de definicao de tributacoes
        else {
            CSIDebug.println( msgDbg + "Erro na definicao de tributacoes!" );
        }
        // The result size assumes every entry not counted has an empty or null code; blank input
        // names are neither counted nor found, so they show up in the returned array as well.
        String[] retorno = new String[tribs.length - numDescEnc];

        // Retorna as tributacoes que nao puderam ser sincronizadas
        int j = 0; //indice do retorno
        for( int ct = 0 ; ct < tribs.length ; ct++ ) {
            if( codigos[ct] == null || codigos[ct].equals( "" ) ) {
                retorno[j++] = tribs[ct];
                CSIDebug.println( msgDbg + "Tributacao nao sincronizada = '" + tribs[ct] + "'." );
            }
        }

        return retorno;
    } //m:sincronizaTabelaTributacoes

    public String[] sincronizaTabelaGerenciais( String[] relatoriosGerenciais , String[] codigos ) throws ExcecaoErroImpressora {
        final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaGerenciais() -> ";

        Hashtable rgsEnc = new Hashtable();
        int numDescEnc = 0;

        // Atualiza o cache da tabela de relatorios gerenciais da impressora
        atualizaTabelaRGs();

        for( int ct = 0 ; ct < relatoriosGerenciais.length ; ct++ ) {
            String rg = relatoriosGerenciais[ct].trim().toUpperCase();
            boolean rgEncontrado = false;
            if( rg.length() != 0 ) {
                // Truncamento automatico
                if( rg.length() > 15 ) {
                    rg = rg.substring( 0 , 15 );
                }

                // Verificando se o relatorio ja foi sincronizado
                for( int ct2 = 0 ; ct2<cache.numRGs ; ct2++ ) {
                    if( rg.equals( cache.tabRGDesc[ct2].trim().toUpperCase() ) ) {
                        codigos[ct] = cache.tabRGInd[ct2];
                        rgEncontrado = true;
                    } //if - Afirmativo que o RG desejado esta definido

                    if( rgEncontrado ) {
                        break;
                    }
                }

                // Nao encontrou o relatorio, verificando se ja foi encontrado anteriormente
                // para nao ser sincronizado novamente
                if( !rgEncontrado && rgsEnc.containsKey( rg ) ) {
                    codigos[ct] = ( String )rgsEnc.get( rg );
                    rgEncontrado = true;
                }

                if( rgEncontrado ) {
                    numDescEnc++;
                }
                // Nao encontrado! Define nova descricao no primeiro codigo vazio da impressora!
                else {
                    String indiceRG = null;

                    // Procurando por algum indice livre na impressora
                    // Comando "Recuperar configuracao de relatorio gerencial".
                    byte[] cmd = new byte[ 6 ];
                    cmd[0] = 0x1B;
                    cmd[1] = 0x66;
                    cmd[2] = ( byte )0xDB;
                    cmd[3] = 0x02;

                    // Management reports are probed from index 02 to 30, and the first reply with
                    // a zero at byte 32 is taken as a free slot.
                    for( int ct2 = 2 ; ct2 <= 30 ; ct2++ ) {
                        indiceRG = Formatador.justificarTexto( Integer.toString( ct2 ) , 2 , false , '0' );
                        cmd[4] = ( byte )indiceRG.charAt( 0 );
                        cmd[5] = ( byte )indiceRG.charAt( 1 );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        proto.testaRetornoIF( rc );

                        // A reply of any length other than 33 bytes aborts with PER711.
                        if( rc.resposta.length != 33 ) {
                            throw new ExcecaoErroImpressora( "PER711" );
                        }

                        if( ( rc.resposta[32] & 0x00FF ) != 0 ) {
                            indiceRG = null;
                        }
                        else {
                            break;
                        }
                    } //for - Procurando por relatorios gerenciais nao configurados

                    // Nao achou indice disponivel para gravar o relatorio
                    if( indiceRG == null ) {
                        CSIDebug.println( msgDbg + "Nenhum indice disponivel na impressora!" );
                        codigos[ct] = "";
                    }
                    // Achou indice disponivel na impressora, sincronizando o relatorio gerencial
                    else {
                        // Justificando a descricao do relatorio com o tamanho que comporta a impressora
                        rg = Formatador.justificarTexto( rg , 15 , true , ' ' );

                        // Definir relatorio gerencial
                        cmd = new byte[ 21 ];
                        cmd[0] = 0x1B;
                        cmd[1] = 0x66;
                        cmd[2] = 0x22;
                        cmd[3] = 0x00;

                        cmd[4] = ( byte )indiceRG.charAt( 0 );
                        cmd[5] = ( byte )indiceRG.charAt( 1 );
                        System.arraycopy( rg.getBytes() , 0 , cmd , 6 , 15 );

                        CSIDebug.println( msgDbg + "Tentando definir '" + rg + "' em " + indiceRG + "!" );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        if( rc.codRet == 0 && rc.codErro == 0x43 ) {
                            CSIDebug.println( msgDbg + "RG sinc = '" + rg + "' (" + indiceRG + ")." );
                            codigos[ct] = indiceRG;
                            // As with the payments, a repeated report name in the same call reuses
                            // the index just defined.
                            rgsEnc.put( rg.trim() , indiceRG );
                            numDescEnc++;
                        }
                        else {
                            codigos[ct] = "";
                        }
                    }
                }
            }
        }

        String[] retorno = new String[relatoriosGerenciais.length - numDescEnc];

        // Retorna os relatorios que nao puderam ser sincronizados
        int j = 0;
        if( relatoriosGerenciais.length != numDescEnc ) {
            for( int ct = 0 ; ct < relatoriosGerenciais.length ; ct++ ) {
                if( codigos[ct] == null || codigos[ct].equals( "" ) ) {
                    retorno[j++] = relatoriosGerenciais[ct];
                    CSIDebug.println( "RG nao sincronizado = '" + relatoriosGerenciais[ct] + "'." );
                }
            }
        }
        return retorno;
    } //m:sincronizaTabelaGerenciais

    public void somaEmANF( String codANF , CSIBigDecimal valor ) throws ExcecaoErroImpressora {
        String strAux = null;

        // Soma o valor no ANF informado
        byte[] cmd = new byte[ 17 ];
        cmd[0] = 0x1B;
        cmd[1] = 0x66;
        cmd[2] = ( byte )0xA2;
        cmd[3] = 0x00;

        // The ANF code is padded to the right with '0', so "1" is sent as "10", not "01".
        strAux = Formatador.justificarTexto( codANF , 2 , true , '0' );
        System.arraycopy( strAux.getBytes() , 0 , cmd , 4 , 2 );
        // The value is cut down to two decimals and sent as 11 digits with no dot, so 12.345
        // becomes "00000001234".
        strAux = valor.setScale( 2 , 1 ).toString();
        strAux = strAux.replaceAll( "\\." , "" );
        strAux = Formatador.justificarTexto( strAux , 11 , false , '0' );
        System.arraycopy( strAux.getBytes() , 0 , cmd , 6 , 11 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
        try {
            // The CMOS copy is updated only after the printer accepts the command, and it adds the
            // full unrounded valor, which can differ from the amount sent.
            cmosImp.beginTransaction();
            cmosImp.setANFVal( cmosImp.getANFVal().add( valor ) );
            cmosImp.commitTransaction();
        } catch( ExcecaoLocal e ) {
            // A CMOS failure is handed to trataErroCMOS after the printer has already summed the
            // value.
            proto.trataErroCMOS( e , true );
        }
    } //m:somaEmANF
}
