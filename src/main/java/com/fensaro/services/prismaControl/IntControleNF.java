package com.fensaro.services.prismaControl;

import java.rmi.Remote;

/**
 * Interface responsavel pelo controle das NF.
 */
public interface IntControleNF extends Remote {

}
